/*
 * Shows a list of MenuModel entries as RecyclerView rows, each with its title and an icon looked
 * up from that title, and reports a tap on a row to the onSelected callback given at construction.
 * The adapter holds the caller's list by reference, so item count and bound rows follow whatever
 * that list holds when RecyclerView asks.
 */
package com.app.smssiap.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.menu.MenuModel;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Must be non-null, because every row click calls it directly.
     */
    private onSelected mListener;
    private List<MenuModel> mList;

    public MenuAdapter(List<MenuModel> mList, Context context, onSelected mListener){
        this.mList = mList;
        this.mContext = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_main_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuModel menu = mList.get(position);

        holder.tvTitle.setText(menu.getTitle());
        // The icon is chosen by title, so two entries with the same title get the same image.
        holder.imgIcon.setImageResource(MenuModel.getImage(menu.getTitle()));

        // The listener captures the MenuModel bound here, so a recycled row reports the entry of
        // its latest bind.
        holder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelected(menu);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgIcon;
        TextView tvTitle;
        LinearLayout llMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title_menu);
            imgIcon = itemView.findViewById(R.id.img_image_icon);
            llMenu = itemView.findViewById(R.id.ll_menu);
        }
    }

    public interface onSelected{
        public void onSelected(MenuModel menu);
    }

}
