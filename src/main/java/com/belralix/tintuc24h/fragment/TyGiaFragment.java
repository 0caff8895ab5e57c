/*
 * Builds a currency-rate tab in code. onCreateView creates a bare ListView, starts LayData2 and
 * returns the list while it is still empty. The task fetches and parses the XML in the background
 * into al, one Tg per element. onPostExecute binds al through an anonymous ArrayAdapter whose
 * getView fills the five text views of item_tygia. An empty result still gets an adapter, and the
 * toast is shown after it.
 */
package com.belralix.tintuc24h.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.parser.XMLDOMParser;
import com.belralix.tintuc24h.util.DataUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The "Tỷ giá" tab: one row per currency of Vietcombank's exchange-rate list, whose Exrate
 * elements give the code, name, buying, transfer and selling rates.
 */
public class TyGiaFragment extends Fragment {

    private String _URL = "https://portal.vietcombank.com.vn/Usercontrols/TVPortal.TyGia/pXML.aspx";
    /**
     * Written by doInBackground and handed to the adapter only in onPostExecute, once the
     * background step is done.
     */
    private ArrayList<Tg> al = new ArrayList<>();
    private ListView lview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lview = new ListView(getActivity());
        new LayData2().execute();
        return lview;
    }

    public class LayData2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Document doc = new XMLDOMParser().getDocument(DataUtil.docNoiDung_Tu_URL_By_Web(_URL));
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("Exrate");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element e = (Element) nodes.item(i);
                    // Only the name is trimmed; the other attributes are kept as given. The rates
                    // stay strings, so no number parsing happens here.
                    al.add(new Tg(e.getAttribute("CurrencyCode"), e.getAttribute("CurrencyName").trim(),
                            e.getAttribute("Buy"), e.getAttribute("Transfer"), e.getAttribute("Sell")));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The overridden getView inflates item_tygia itself, so the superclass does not
            // inflate rows from the layout id given here.
            lview.setAdapter(new ArrayAdapter<Tg>(getActivity(), R.layout.item_tygia, al) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row is reused as it is. All five text views are set again below,
                    // so no value from an earlier row is left behind.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tygia, parent, false);
                    }
                    Tg tg = getItem(position);
                    ((TextView) convertView.findViewById(R.id.tvKyhieu)).setText(tg.getKyhieu());
                    ((TextView) convertView.findViewById(R.id.tvTen)).setText(tg.getTen());
                    ((TextView) convertView.findViewById(R.id.tvMua)).setText(tg.getMua());
                    ((TextView) convertView.findViewById(R.id.tvChuyendoi)).setText(tg.getChuyendoi());
                    ((TextView) convertView.findViewById(R.id.tvBan)).setText(tg.getBan());
                    return convertView;
                }
            });
            // Checked after the adapter is set, so when the toast appears the list is empty rather
            // than unset.
            if (al.size() == 0) {
                Toast.makeText(getActivity(), "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
