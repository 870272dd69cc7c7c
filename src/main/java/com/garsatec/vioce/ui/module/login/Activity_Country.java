/*
 * Shows a country or region picker. It reads a JSON list of countries from the app assets and
 * turns it into a flat list of letter headers and country rows. That list is shown in a
 * RecyclerView with a letter side bar for jumping. initData builds the list through initVariable
 * before creating the adapter, so the list exists when the adapter receives it. A tapped row
 * closes the screen and passes the choice back over the event bus.
 */
package com.garsatec.vioce.ui.module.login;

import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.login.Country.Constants;
import com.garsatec.vioce.tools.login.Country.CountryData;
import com.garsatec.vioce.tools.login.Country.SimpleAdapter;
import com.garsatec.vioce.tools.login.Country.SimpleData;
import com.garsatec.vioce.tools.login.Country.SimpleSideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Activity_Country extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_country;
    }

    @InjectView(R.id.root)
    LinearLayout linearLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.sideBar)
    SimpleSideBar sideBar;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    SimpleAdapter simpleAdapter;
    List<SimpleData> simpleDatas;


    @Override
    protected void initData() {
        tvTitle.setText("选择国家/城市");
        initVariable();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets simpleDatas as initVariable left it; if loading failed part way, the
        // screen shows only the rows added before the failure.
        simpleAdapter = new SimpleAdapter(mContext, simpleDatas);
        recyclerView.setAdapter(simpleAdapter);
        // The tapped row's dial code (a String such as "+86") goes out with event 1048854 after
        // this screen is asked to close.
        simpleAdapter.setmOnItemClickListerer(cn -> {
            finish();
            EventBusUtil.sendEvent(new Event(1048854, cn));
        });

        // A touched letter maps to the adapter position of its header; -1 means no section for
        // that letter, so the list stays where it is.
        sideBar.setOnLetterTouchedChangeListener(letter -> {
            int section = simpleAdapter.getLetterPosition(letter);
            if (section != -1) {
                recyclerView.scrollToPosition(section);
            }
        });
    }

    /**
     * Reads country_code.json line by line into one string, parses it with the shared Gson into
     * CountryData objects, and builds simpleDatas in file order.
     */
    private void initVariable() {
        simpleDatas = new ArrayList<>();
        try {
            AssetManager assetManager = getAssets();
            InputStreamReader streamReader = new InputStreamReader(assetManager.open("country_code.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(streamReader);
            StringBuilder data = new StringBuilder();
            String str = "";
            while ((str = reader.readLine()) != null) {
                data.append(str);
            }
            reader.close();
            streamReader.close();
            List<CountryData> countryDatas = mGson.fromJson(data.toString(), new TypeToken<List<CountryData>>() {
            }.getType());
            // target holds the first letter of the previous row, so a header is inserted only when
            // the letter changes. For English names Albania, Angola, Brazil in that order, the
            // list becomes header A, Albania, Angola, header B, Brazil. The grouping follows the
            // file's order, and a letter that comes back later gets a second header.
            String target = "";
            for (int i = 0; i < countryDatas.size(); i++) {
                CountryData data1 = countryDatas.get(i);
                String first = String.valueOf(((CountryData) data1).getEn().charAt(0));
                if (!first.equals(target)) {
                    simpleDatas.add(new SimpleData(Constants.TYPE_HEADER, first, null));
                    target = first;
                }
                // Each data row shows the Chinese name and keeps the whole CountryData for the
                // click handler; headers carry no CountryData.
                simpleDatas.add(new SimpleData(Constants.TYPE_DATA, ((CountryData) data1).getCn(), data1));
            }
        } catch (Exception e) {
            // A read or parse error is only printed; rows added before it stay in simpleDatas.
            e.printStackTrace();

        }
    }

    /**
     * Handles clicks by view id; only the back button is handled, and it just closes the screen.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:  //返回按钮
                //返回按钮的操作
                finish();
                break;
        }
    }


}
