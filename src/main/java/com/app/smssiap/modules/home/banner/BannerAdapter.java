/*
 * Shows banners as rounded images in a RecyclerView and reports the tapped Banner through
 * OnSelected. Each ViewHolder shapes its image view once when it is created, and bind loads the
 * banner's image with Picasso and sets the tap handler.
 */
package com.app.smssiap.modules.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.banner.Banner;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private final List<Banner> mList;
    private final Context mContext;
    private final OnSelected onSelected;

    public BannerAdapter(List<Banner> mList, Context mContext, OnSelected onSelected) {
        this.mList = mList;
        this.mContext = mContext;
        this.onSelected = onSelected;
    }

    @NonNull
    @Override
    public BannerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.ViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView ivBanner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            // Rounds only the top-left and bottom-right corners with a 50-pixel radius; building
            // from the view's current shape model keeps the other two corners as they were. Done
            // once here because the holder is reused.
            ivBanner.setShapeAppearanceModel(ivBanner.getShapeAppearanceModel().toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 50.0f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 50)

                    .build());

        }

        public void bind(final Banner banner) {
            // Picasso loads the image asynchronously, and a new load into the same view cancels
            // the earlier request, so a recycled holder does not later show the previous banner's
            // image.
            Picasso.get().load(banner.getImg()).into(ivBanner);
            // Set again on every bind so a recycled holder reports the banner it currently shows.
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected.OnSelect(banner);
                }
            });
        }
    }

    public interface OnSelected {
        void OnSelect(Banner banner);
    }


}
