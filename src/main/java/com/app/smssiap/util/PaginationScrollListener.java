package com.app.smssiap.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item is on screen, unless a load is running or no more data
 * remains.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener{
    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager lm){
        layoutManager = lm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount(); //Jumlah item yang ditampilkan di RV
        int totalItemCount = layoutManager.getItemCount(); // Total item yang ada di RV
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); // item paling atas yang dilihat saat scroll

        // Checking isLoading first keeps repeated scroll events from firing several loads for the
        // same page.
        if(!isLoading() && hasMoreData()){
            // With 10 items shown starting at position 40 of 50, 10 + 40 >= 50 triggers a load; a
            // position of -1 means nothing is laid out yet.
            if((visibleItemCount+firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0){
                // jika item yang terlihat + item yang sudah di scroll maka hasilnya akan sama dengan total item
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean hasMoreData();

    public abstract boolean isLoading();
}
