/*
 * Passes every RecyclerView.Adapter call straight to the wrapped adapter. Item count, view types,
 * holder creation and binding are therefore exactly the wrapped adapter's, and positions map one
 * to one. Builder.with takes the unit id and the adapter, and build returns the wrapper.
 */
package com.DalnoVan.SongsofGovinda;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a row adapter and shows every one of its rows, in order. It is built with the native ad
 * unit id, which belongs to the ad service; that service's native ads are not part of this app.
 */
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final RecyclerView.Adapter adapter;

    NativeAdAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * The wrapped adapter is held as a raw type, hence the unchecked call. It works because every
     * holder comes from the wrapped adapter's own onCreateViewHolder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public static class Builder {
        final RecyclerView.Adapter adapter;

        Builder(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public static Builder with(String nativeAdUnitId, RecyclerView.Adapter adapter) {
            return new Builder(adapter);
        }

        public NativeAdAdapter build() {
            return new NativeAdAdapter(adapter);
        }
    }
}
