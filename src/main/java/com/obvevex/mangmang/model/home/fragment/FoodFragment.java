/*
 * Grid screen listing 21 fixed food topics built in code; it makes no network request, since
 * requestData is empty. onViewCreated sets the header, fills a GridView through KnowledgeAdapter
 * with the list from initHomeItem, and wires item taps. A tap resolves the item's string resource
 * to text and opens BabyEatAcitivity with that text as its "title" extra.
 */
package com.obvevex.mangmang.model.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.activities.BabyEatAcitivity;
import com.obvevex.mangmang.model.home.adapter.KnowledgeAdapter;
import com.obvevex.mangmang.model.home.bean.KnowledgeItem;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

public class FoodFragment extends CommonFragment {

    private GridView         mGridView;

    /**
     * Holds the list created by initHomeItem; a new adapter and list are built each time the view
     * is created.
     */
    private KnowledgeAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain a view with id xlistview that is a GridView, or the cast in
        // onInitView fails.
        View v = inflater.inflate(R.layout.fragment_home_knowledge, container, false);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View v) {

        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.function_area_text2);

        mGridView = (GridView) v.findViewById(R.id.xlistview);
        // Grid order follows list order, so item 1 appears first.
        mAdapter = new KnowledgeAdapter(getActivity(), initHomeItem());
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The cast relies on KnowledgeAdapter returning the KnowledgeItem at that
                // position.
                KnowledgeItem item = (KnowledgeItem) arg0.getItemAtPosition(arg2);
                // Taps on an item whose string id is knowledge_area_text8 are ignored; any other
                // item opens the next screen.
                if (item.getmStringId() != R.string.knowledge_area_text8) {
                    Intent intent = new Intent(getActivity(), BabyEatAcitivity.class);
                    // The extra carries the resolved string text rather than the resource id;
                    // getActivity() is non-null here because taps only arrive while the fragment
                    // is shown.
                    intent.putExtra("title",
                            getActivity().getResources().getString(item.getmStringId()));
                    startActivity(intent);
                }

            }
        });

    }

    // 九宫格填充数据
    private List<KnowledgeItem> initHomeItem() {
        // Each item gets string id food_area_textN, and its background cycles through
        // circle_knowledge1 to 8 as ((N - 1) mod 8) + 1; for example, item 21 gives 20 mod 8 = 4,
        // so it uses circle_knowledge5.
        List<KnowledgeItem> mList = new ArrayList<KnowledgeItem>();
        KnowledgeItem mItem1 = new KnowledgeItem();
        mItem1.setmStringId(R.string.food_area_text1);
        mItem1.setmBackGroundId(R.drawable.circle_knowledge1_normal);
        mList.add(mItem1);

        KnowledgeItem mItem2 = new KnowledgeItem();
        mItem2.setmStringId(R.string.food_area_text2);
        mItem2.setmBackGroundId(R.drawable.circle_knowledge2_normal);
        mList.add(mItem2);

        KnowledgeItem mItem3 = new KnowledgeItem();
        mItem3.setmStringId(R.string.food_area_text3);
        mItem3.setmBackGroundId(R.drawable.circle_knowledge3_normal);
        mList.add(mItem3);

        KnowledgeItem mItem4 = new KnowledgeItem();
        mItem4.setmStringId(R.string.food_area_text4);
        mItem4.setmBackGroundId(R.drawable.circle_knowledge4_normal);
        mList.add(mItem4);

        KnowledgeItem mItem5 = new KnowledgeItem();
        mItem5.setmStringId(R.string.food_area_text5);
        mItem5.setmBackGroundId(R.drawable.circle_knowledge5_normal);
        mList.add(mItem5);

        KnowledgeItem mItem6 = new KnowledgeItem();
        mItem6.setmStringId(R.string.food_area_text6);
        mItem6.setmBackGroundId(R.drawable.circle_knowledge6_normal);
        mList.add(mItem6);

        KnowledgeItem mItem7 = new KnowledgeItem();
        mItem7.setmStringId(R.string.food_area_text7);
        mItem7.setmBackGroundId(R.drawable.circle_knowledge7_normal);
        mList.add(mItem7);

        KnowledgeItem mItem8 = new KnowledgeItem();
        mItem8.setmStringId(R.string.food_area_text8);
        mItem8.setmBackGroundId(R.drawable.circle_knowledge8_normal);
        mList.add(mItem8);

        KnowledgeItem mItem9 = new KnowledgeItem();
        mItem9.setmStringId(R.string.food_area_text9);
        // The ninth item wraps back to circle_knowledge1, so the eight backgrounds repeat from
        // here.
        mItem9.setmBackGroundId(R.drawable.circle_knowledge1_normal);
        mList.add(mItem9);

        KnowledgeItem mItem10 = new KnowledgeItem();
        mItem10.setmStringId(R.string.food_area_text10);
        mItem10.setmBackGroundId(R.drawable.circle_knowledge2_normal);
        mList.add(mItem10);

        KnowledgeItem mItem11 = new KnowledgeItem();
        mItem11.setmStringId(R.string.food_area_text11);
        mItem11.setmBackGroundId(R.drawable.circle_knowledge3_normal);
        mList.add(mItem11);

        KnowledgeItem mItem12 = new KnowledgeItem();
        mItem12.setmStringId(R.string.food_area_text12);
        mItem12.setmBackGroundId(R.drawable.circle_knowledge4_normal);
        mList.add(mItem12);

        KnowledgeItem mItem13 = new KnowledgeItem();
        mItem13.setmStringId(R.string.food_area_text13);
        mItem13.setmBackGroundId(R.drawable.circle_knowledge5_normal);
        mList.add(mItem13);

        KnowledgeItem mItem14 = new KnowledgeItem();
        mItem14.setmStringId(R.string.food_area_text14);
        mItem14.setmBackGroundId(R.drawable.circle_knowledge6_normal);
        mList.add(mItem14);

        KnowledgeItem mItem15 = new KnowledgeItem();
        mItem15.setmStringId(R.string.food_area_text15);
        mItem15.setmBackGroundId(R.drawable.circle_knowledge7_normal);
        mList.add(mItem15);

        KnowledgeItem mItem16 = new KnowledgeItem();
        mItem16.setmStringId(R.string.food_area_text16);
        mItem16.setmBackGroundId(R.drawable.circle_knowledge8_normal);
        mList.add(mItem16);

        KnowledgeItem mItem17 = new KnowledgeItem();
        mItem17.setmStringId(R.string.food_area_text17);
        // Second wrap: items 17 to 21 reuse backgrounds 1 to 5.
        mItem17.setmBackGroundId(R.drawable.circle_knowledge1_normal);
        mList.add(mItem17);

        KnowledgeItem mItem18 = new KnowledgeItem();
        mItem18.setmStringId(R.string.food_area_text18);
        mItem18.setmBackGroundId(R.drawable.circle_knowledge2_normal);
        mList.add(mItem18);

        KnowledgeItem mItem19 = new KnowledgeItem();
        mItem19.setmStringId(R.string.food_area_text19);
        mItem19.setmBackGroundId(R.drawable.circle_knowledge3_normal);
        mList.add(mItem19);

        KnowledgeItem mItem20 = new KnowledgeItem();
        mItem20.setmStringId(R.string.food_area_text20);
        mItem20.setmBackGroundId(R.drawable.circle_knowledge4_normal);
        mList.add(mItem20);

        KnowledgeItem mItem21 = new KnowledgeItem();
        mItem21.setmStringId(R.string.food_area_text21);
        mItem21.setmBackGroundId(R.drawable.circle_knowledge5_normal);
        mList.add(mItem21);

        // The returned list is what the grid shows, in the order the items were added.
        return mList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same fixed entry as the enrollment screen, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty because this screen's data comes entirely from initHomeItem.
     */
    @Override
    public void requestData() {

    }

}
