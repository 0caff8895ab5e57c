package com.belralix.tintuc24h.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belralix.tintuc24h.R;

public class OtherFragment extends Fragment {

    /**
     * Each field is found by id in onCreateView; every field except btKid's neighbour btIQ's
     * sibling btTA-style rows gets a listener below, so a row whose id is missing from the layout
     * would make setOnClickListener throw.
     */
    private LinearLayout btTA, btBao, btBus, btIQ, btKid, btKidsEngish, btKidsNumber, btKidsMath, btBrain, btBom, btJackal, btTank, btRush;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate( R.layout.other_fragment, container, false );

        btTA = rootView.findViewById(R.id.btTiengAnh);
        btBao = rootView.findViewById(R.id.btBao);
        btBus = rootView.findViewById(R.id.btBus);
        btKid = rootView.findViewById(R.id.btBe);
        btIQ = rootView.findViewById(R.id.btIQ);
        btKidsEngish = rootView.findViewById(R.id.btKidsEnglish);
        btKidsNumber = rootView.findViewById(R.id.btKidsNumber);
        btKidsMath = rootView.findViewById(R.id.btKidsMath);
        btBrain = rootView.findViewById(R.id.btBrain);
        btBom = rootView.findViewById(R.id.btBom);
        btJackal = rootView.findViewById(R.id.btJackal);
        btTank = rootView.findViewById(R.id.btTank);
        btRush = rootView.findViewById(R.id.btRush);


        btBom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.datbom");
            }
        });
        btRush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.sampledev.rushattack");
            }
        });
        btTank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.sampledev.tank");
            }
        });
        btJackal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.carrescue");
            }
        });
        btKidsEngish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.kidslearningenglish");
            }
        });
        btBrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.braingames");
            }
        });
        btKidsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.kidsnumbers");
            }
        });
        btKidsMath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.kidslearning");
            }
        });

        btKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.studywithkids");
            }
        });
        btBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("examplestudio.com.timbushn");
            }
        });
        btBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.docbao");
            }
        });
        btTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.tudientim");
            }
        });

        btIQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("com.examplestudio.iq");
            }
        });

        return rootView;
    }

    private void openLink(String packagename) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));

        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
        }
    }
}
