/*
 * Shows a grid of 16 news-source tiles and opens a different activity when a tile is tapped.
 * onCreateView fills the items list through data(), wraps it in a dsadapter bound to the grid, and
 * routes each click position to displayview. The order of entries in data() and the case numbers
 * in displayview must stay in step, because the grid position is the only link between a tile and
 * the activity it starts. One tile also writes a value to shared preferences through saveVitri
 * before returning.
 */
package com.belralix.tintuc24h.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.Bao24Activity;
import com.belralix.tintuc24h.activity.TechRadarActivity;
import com.belralix.tintuc24h.afamily.AFamilyActivity;
import com.belralix.tintuc24h.cafebiz.CafebizActivity;
import com.belralix.tintuc24h.cafef.CafefActivity;
import com.belralix.tintuc24h.danhsach.danhsach;
import com.belralix.tintuc24h.danhsach.dsadapter;
import com.belralix.tintuc24h.dantri.DanTriActivity;
import com.belralix.tintuc24h.eva.EvaActivity;
import com.belralix.tintuc24h.genk.GenkActivity;
import com.belralix.tintuc24h.news.NewsActivity;
import com.belralix.tintuc24h.ngoisao.NgoiSaoActivity;
import com.belralix.tintuc24h.suckhoe.BacSiActivity;
import com.belralix.tintuc24h.tienphong.TienPhongActivity;
import com.belralix.tintuc24h.vietbao.VietBaoActivity;
import com.belralix.tintuc24h.vietnamnet.VNnetActivity;
import com.belralix.tintuc24h.zing.ZingActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private View rootView;

    /**
     * Created once per fragment instance, so it outlives the view and would be refilled on every
     * onCreateView call; data() clears it first for that reason.
     */
    ArrayList<danhsach> items = new ArrayList<>();
    dsadapter adapter;

    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);

        gridView = rootView.findViewById(R.id.gridView);

        // The list must be filled before the adapter is built, so the first layout pass already
        // has all tiles.
        data();

        // tạo adapter
        adapter = new dsadapter(getActivity(), R.layout.item_danhsach, items);
        // gán adapter và song
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                displayview(i);
            }
        });

        // Only landscape overrides the column count; in portrait the grid keeps whatever column
        // count the home_fragment layout gives it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                gridView.setNumColumns(4);
        }

        return rootView;
    }


    /**
     * Rebuilds the tile list from scratch, so returning to this fragment never doubles the
     * entries. Each entry's index is the position passed to displayview. For example, "Bóng đá" is
     * the ninth entry, so it is index 8 and reaches case 8.
     */
    private void data() {
        // xoá toàn bộ dữ liệu cũ
        items.clear();
        // thêm dữ liệu vào bảng
        items.add(new danhsach(R.drawable.ic_menu_24h, "Báo 24H"));
        items.add(new danhsach(R.drawable.ic_menu_vne, "VnExpress"));
        items.add(new danhsach(R.drawable.ic_menu_vnn, "VietNamNet"));
        items.add(new danhsach(R.drawable.ic_menu_vietbao, "Việt Báo"));
        items.add(new danhsach(R.drawable.ic_menu_bac_si, "Sức khỏe"));
        items.add(new danhsach(R.drawable.ic_menu_vnr, "VnReview"));
        items.add(new danhsach(R.drawable.ic_menu_dan_tri, "Dân trí"));
        items.add(new danhsach(R.drawable.ic_menu_ngoisao, "Ngôi sao"));
        items.add(new danhsach(R.drawable.ic_menu_bongda_24h, "Bóng đá"));
        items.add(new danhsach(R.drawable.ic_menu_tien_phong, "Tiền phong"));
        items.add(new danhsach(R.drawable.ic_menu_eva, "Eva"));
        items.add(new danhsach(R.drawable.ic_menu_cafebiz, "Cafebiz"));
        items.add(new danhsach(R.drawable.ic_menu_cafef, "Cafef"));
        items.add(new danhsach(R.drawable.ic_menu_afamily, "Afamily"));
        items.add(new danhsach(R.drawable.ic_menu_zing, "Zing"));
        items.add(new danhsach(R.drawable.ic_menu_tr, "Rèn Tiếng Anh"));
    }


    /**
     * Maps a grid position to the activity to launch; positions 0 through 15 match the 16 entries
     * added in data(). The default branch opens Bao24Activity for any other value, which the grid
     * itself cannot produce while it holds exactly 16 items.
     */
    private void displayview(int i) {
        switch (i) {
            case 0:
                startActivity(new Intent(getActivity(), Bao24Activity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), VNnetActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), VietBaoActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), BacSiActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), GenkActivity.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), DanTriActivity.class));
                break;
            case 7:
                startActivity(new Intent(getActivity(), NgoiSaoActivity.class));
                break;
            // Position 8 launches the same activity as position 0. It differs only in that it also
            // stores "1001" through saveVitri on the same tap.
            case 8:
                startActivity(new Intent(getActivity(), Bao24Activity.class));
                saveVitri("1001");
                break;
            case 9:
                startActivity(new Intent(getActivity(), TienPhongActivity.class));
                break;
            case 10:
                startActivity(new Intent(getActivity(), EvaActivity.class));
                break;
            case 11:
                startActivity(new Intent(getActivity(), CafebizActivity.class));
                break;
            case 12:
                startActivity(new Intent(getActivity(), CafefActivity.class));
                break;
            case 13:
                startActivity(new Intent(getActivity(), AFamilyActivity.class));
                break;
            case 14:
                startActivity(new Intent(getActivity(), ZingActivity.class));
                break;
            case 15:
                startActivity(new Intent(getActivity(), TechRadarActivity.class));
                break;
            default:
                startActivity(new Intent(getActivity(), Bao24Activity.class));
        }
    }

    /**
     * Stores vt under the key "user" in the private preferences file "adu", replacing any earlier
     * value. commit() writes synchronously and its success flag is ignored. getActivity() must be
     * non-null, so this only works while the fragment is attached.
     */
    public void saveVitri(String vt) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("adu", getActivity().MODE_PRIVATE).edit();
        editor.putString("user", vt);
        editor.commit();
    }
}
