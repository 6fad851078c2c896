/*
 * Lists safety-usage questions from SettingService as a menu of titles and opens an answer screen
 * for the tapped one. Two parallel lists are kept: arrResult holds the parsed entries and
 * arrTitles holds only their question text, which the menu adapter displays. Each successful load
 * rebuilds both lists together. The fragment is registered as the adapter's item listener and maps
 * a selected row index back into arrResult.
 */
package com.torrato.songqi.customer.activity.mine.check;

import android.content.Intent;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.GeneralMenuViewAdapter;
import com.torrato.songqi.customer.activity.user.AnswerViewActivity;
import com.torrato.songqi.customer.model.QuestionAnswerInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class SafeHelpFragment extends BaseTableFragment implements ItemSelectListener{

    private ArrayList<QuestionAnswerInfoStruct> arrResult = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in initView, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private ArrayList<String> arrTitles = new ArrayList<>();
    private GeneralMenuViewAdapter adapter;

    public static SafeHelpFragment newInstance() {
        return new SafeHelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_listview;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void initView(View view) {
        adapter = new GeneralMenuViewAdapter(arrTitles, this);
        listview.setAdapter(adapter);
        processLoadData(0);
    }

    @Override
    protected void processLoadData(int page) {
        final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
        SettingService.loadSafeUsage(new ObjectCallback() {
            @Override
            public void complete(int code, Object data) {
                progressHUD.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (code == 0) {

                    // Both lists are cleared before refilling so that a reload does not append
                    // duplicates and positions stay aligned.
                    arrResult.clear();
                    arrTitles.clear();
                    JSONArray jsonArray = (JSONArray)data;
                    for (int i=0; i < jsonArray.length(); i++) {
                        QuestionAnswerInfoStruct info = new QuestionAnswerInfoStruct(jsonArray.optJSONObject(i));
                        // Entries with an empty question are skipped in both lists at once, so
                        // index i in arrTitles always matches index i in arrResult; for example,
                        // with three entries where the second is blank, menu row 1 maps to the
                        // third entry.
                        if (info.strQuestion.length() >= 1) {
                            arrResult.add(info);
                            arrTitles.add(info.strQuestion);
                        }
                    }
                    listview.getAdapter().notifyDataSetChanged();

                } else{
                    MessageDialog.showServerAlert(getActivity(), code, (String)data);
                }
            }
        });
    }

    @Override
    public void didItemSelected(int index) {
        // Relies on the alignment kept in processLoadData: the adapter's row index is used
        // directly as a position in arrResult.
        QuestionAnswerInfoStruct info = arrResult.get(index);
        Intent intent=  new Intent(getActivity(), AnswerViewActivity.class);
        // The whole entry is passed as the "data" extra, which requires QuestionAnswerInfoStruct
        // to be Serializable or Parcelable.
        intent.putExtra("data", info);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
