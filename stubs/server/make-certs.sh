#!/bin/sh
# Makes the stand-in server's self-signed certificate (server.p12) and the test JVM's truststore
# holding it (truststore.p12), both with the password changeit. Run from stubs/server.
set -e
rm -f server.p12 truststore.p12 server.crt
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname CN=videosongs.example \
  -ext SAN=DNS:videosongs.example,DNS:www.youtube.com,DNS:img.youtube.com,DNS:localhost,IP:127.0.0.1 \
  -ext EKU=serverAuth -keystore server.p12 -storetype PKCS12 -storepass changeit
keytool -exportcert -alias standin -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias standin -file server.crt -keystore truststore.p12 -storetype PKCS12 -storepass changeit
rm server.crt
