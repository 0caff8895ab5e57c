/*
 * Adapts a list of TinTuc24H articles into card rows for an AdapterView, and reuses inflated rows
 * through a ViewHolder stored in each row's tag. Each row shows the article's image, headline,
 * date and description. The avatar and name passed to the constructor appear on every row.
 */
package com.belralix.tintuc24h.CardAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.TinTuc24H;

import java.util.ArrayList;

public class CardViewAdapter extends ArrayAdapter<TinTuc24H> {
    /**
     * Holds the same list reference that is passed to super, so get(position) here and the
     * adapter's count read the same data.
     */
    private ArrayList<TinTuc24H> al = new ArrayList<TinTuc24H>();
    Context context;
    int avatar;
    String name;

    public CardViewAdapter(Context context, int resource, ArrayList<TinTuc24H> objects, int avatar, String name) {
        super(context, resource, objects);
        this.al = objects;
        this.context = context;
        this.avatar = avatar;
        this.name = name;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is no recycled row to reuse. The layout is inflated once
        // and its child views are cached in a ViewHolder, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_card, null);

            viewHolder = new ViewHolder();
            viewHolder.imgThumbnail = convertView
                    .findViewById(R.id.img_thumbnail);
            viewHolder.txtHeadLine = convertView
                    .findViewById(R.id.tv_nature);
            viewHolder.txtPubDate = convertView
                    .findViewById(R.id.tv_des_nature);
            viewHolder.txtmota = convertView
                    .findViewById(R.id.tv_mota);
            viewHolder.avata = convertView.findViewById(R.id.imAdmin);
            viewHolder.nameAdmin = convertView.findViewById(R.id.tvAdmin);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The Picasso image load runs asynchronously and shows R.drawable.photo if it fails; the
        // text fields are set right away.
        TinTuc24H article = al.get(position);

        // Load ảnh chờ tải xong rồi mới lên
        Picasso.with(context).load(article.getSumaryImg()).error(R.drawable.photo).into(viewHolder.imgThumbnail);
        viewHolder.txtHeadLine.setText(article.getHeadLine());
        viewHolder.txtPubDate.setText(article.getPubDate());
        viewHolder.txtmota.setText(article.getMota());
        // Avatar and name come from the constructor, not from the article, so they are identical
        // on every row.
        viewHolder.avata.setImageResource(avatar);
        viewHolder.nameAdmin.setText(name);
        return convertView;
    }

    /**
     * Caches one row's child views so that getView can rebind a recycled row without searching its
     * view tree.
     */
    static class ViewHolder {
        ImageView imgThumbnail, avata;
        TextView txtHeadLine, txtPubDate, txtmota, nameAdmin;
    }

}
