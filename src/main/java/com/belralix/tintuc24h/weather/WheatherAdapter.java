/*
 * Binds a list of Wheather forecasts to RecyclerView rows built from item_wheather, one row per
 * list entry. For each row it writes the day name followed by a converted date, the low and high
 * values with a °C suffix, and a display label chosen from the forecast text. The label lookup in
 * DichText also sets the shared field ima, which the bind step then uses for the row's icon, so
 * the lookup must run before the image is set.
 */
package com.belralix.tintuc24h.weather;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralix.tintuc24h.R;

import java.util.List;

public class WheatherAdapter extends RecyclerView.Adapter<WheatherAdapter.MemberViewHolder> {
    /**
     * Holds the icon picked by the most recent DichText call and is shared by all rows; it starts
     * as the sun drawable.
     */
    int ima=R.drawable.sun;
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private TextView day;
        private TextView high;
        private TextView low;
        private TextView text;
        private ImageView img;
        private TextView date;
        private CardView cardView;
        public MemberViewHolder(View itemView) {
            super(itemView);

            day = itemView.findViewById(R.id.day);
            high = itemView.findViewById(R.id.high);
            low = itemView.findViewById(R.id.low);
            text = itemView.findViewById(R.id.text1);
            img=itemView.findViewById(R.id.img);

        }
    }

    private List<Wheather> members;
    private Context context;
    /**
     * The list is kept by reference, so getItemCount and binding read its current contents.
     */
    public WheatherAdapter(List<Wheather> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wheather,parent,false);
        return new MemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, final int position) {
        holder.day.setText(members.get(position).getDay());
        holder.day.append(" "+convertDate(members.get(position).getDate()));
        // The temperature values are shown with a °C suffix added; no unit conversion is done.
        holder.low.setText(members.get(position).getLow() + "°C");
        holder.high.setText(members.get(position).getHigh() + "°C");
        // DichText also picks the icon stored in ima
        holder.text.setText(DichText(members.get(position).getText()));
       // Must follow the DichText call above, because ima still holds the previous row's icon
       // until that call sets it.
       holder.img.setImageResource(ima);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Replaces only the first month name found, and only when it has a space on each side: "26 May
     * 2016" becomes "26/5/2016".
     */
    public String convertDate(String date){

        // A date with none of these month tokens is returned unchanged.
        if(date.contains(" May ")){date=date.replace(" May ","/"+"5/");}
        else if(date.contains(" Jun ")){date=date.replace(" Jun ","/"+"6/");}
        else if(date.contains(" Jul ")){date=date.replace(" Jul ","/"+"7/");}
        else if(date.contains(" Aug ")){date=date.replace(" Aug ","/"+"8/");}
        else if(date.contains(" Sep ")){date=date.replace(" Sep ","/"+"9/");}
        else if(date.contains(" Oct ")){date=date.replace(" Oct ","/"+"10/");}
        else if(date.contains(" Nov ")){date=date.replace(" Nov ","/"+"11/");}
        else if(date.contains(" Dec ")){date=date.replace(" Dec ","/"+"12/");}
        else if(date.contains(" Jan ")){date=date.replace(" Jan ","/"+"1/");}
        else if(date.contains(" Feb ")){date=date.replace(" Feb ","/"+"2/");}
        else if(date.contains(" Mar ")){date=date.replace(" Mar ","/"+"3/");}
        else if(date.contains(" Apr ")){date=date.replace(" Apr ","/"+"4/");}
        return date;
    }
    /**
     * Matches the whole text ignoring case, so "partly cloudy" gives the label "Ít mây" and the
     * partly_cloudy icon. Any text that matches no branch, including an empty string, falls to the
     * last branch with the sun icon.
     */
    public String DichText(String usa){
       String viet="";
        if(usa.equalsIgnoreCase("Thunderstorms")){viet="Dông tố";ima=R.drawable.thundershowers;}
        else if(usa.equalsIgnoreCase("Sunny")){viet="Có Nắng";ima=R.drawable.sun;}
        else if(usa.equalsIgnoreCase("Scattered Thunderstorms")){viet="Dông rải rác";ima=R.drawable.thundershowers;}
        else if(usa.equalsIgnoreCase("Partly Cloudy")){viet="Ít mây";ima=R.drawable.partly_cloudy;}
        else if(usa.equalsIgnoreCase("Mostly Cloudy")){viet="Nhiều mây";ima=R.drawable.mostly_cloudy;}
        else if(usa.equalsIgnoreCase("Cloudy")){viet="Có mây";ima=R.drawable.fair;}
        else if(usa.equalsIgnoreCase("Mostly Sunny")){viet="Nắng Nhiều";ima=R.drawable.fair;}
        else if(usa.equalsIgnoreCase("Scattered Thundershowers")){viet="Mưa rải rác";ima=R.drawable.scattered_showers;}
        else{viet="Nắng";ima=R.drawable.sun;}

        return viet;
    }

}
