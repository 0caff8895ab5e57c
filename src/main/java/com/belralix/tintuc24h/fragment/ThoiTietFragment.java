/*
 * Builds a list tab in code, with no layout file. onCreateView creates a RecyclerView, starts
 * LayData2 and returns the view while it is still empty. The task downloads and parses the XML off
 * the main thread into al. onPostExecute then sets a WheatherAdapter over al on the UI thread and
 * shows a toast when nothing was found.
 */
package com.belralix.tintuc24h.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belralix.tintuc24h.parser.XMLDOMParser;
import com.belralix.tintuc24h.util.DataUtil;
import com.belralix.tintuc24h.weather.Wheather;
import com.belralix.tintuc24h.weather.WheatherAdapter;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The "Thời tiết" tab: one card per forecast day of the Yahoo Weather feed for Hà Nội, in degrees
 * Celsius. Each yweather:forecast element gives a day, date, low, high and text.
 */
public class ThoiTietFragment extends Fragment {

    private String _URL = "https://weather.yahooapis.com/forecastrss?w=1236594&u=c";
    /**
     * Written only in doInBackground and read only in onPostExecute, after the background step has
     * ended.
     */
    private ArrayList<Wheather> al = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        new LayData2().execute();
        return recyclerView;
    }

    public class LayData2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Document doc = new XMLDOMParser().getDocument(DataUtil.docNoiDung_Tu_URL_By_Web(_URL));
            // A null document, from a failed download or text that could not be parsed, leaves al
            // empty, and onPostExecute turns that into the toast.
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("yweather:forecast");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element e = (Element) nodes.item(i);
                    // Attributes are passed on as text with no conversion. A missing attribute
                    // gives an empty string from getAttribute.
                    al.add(new Wheather(e.getAttribute("day"), e.getAttribute("date"),
                            e.getAttribute("low"), e.getAttribute("high"), e.getAttribute("text")));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            recyclerView.setAdapter(new WheatherAdapter(al, getActivity()));
            if (al.size() == 0) {
                Toast.makeText(getActivity(), "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
