/*
 * Compose screen for a new post: a single text box, with a send action in the header. Tapping send
 * rejects text that is blank after trimming with a toast. Otherwise requestDatae builds a request
 * and hands it to RequestManager with CommonParser named as the parser. The request carries the
 * stored user's id, circle and class ids of "1", a fixed theme name and the typed text. On a
 * ResultInfo with code 0, the host activity gets result code 0 and finishes. Any other code, or a
 * network error, shows a failure toast and leaves the screen open with the text intact.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.util.ArrayList;

public class WeiBoSendFragment extends CommonFragment {
    private int maxNum = 9;
    private ArrayList<String> mSelectPath;
    private boolean showCamera = true;
    private boolean selectedMode = false;

    private String parentMsgId;
    private String masterId;

    private Activity mActivity;

    private EditText mEt;

    private String classId;

    @Override
    public void onAttach(Activity arg0) {
        this.mActivity = arg0;
        super.onAttach(arg0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibo_send, container, false);
        return view;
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

        startReqTask(this);
    }

    /**
     * 初始化
     * 
     * @param view
     */
    private void onInitView(View view) {
        // Shows the header back icon.
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        mEt = (EditText) view.findViewById(R.id.weibo_content);
        mEt.requestFocus();
        // The header's right-hand text acts as the send button.
        setRightText(R.string.shining_reply_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("发微博");
                // Blank means empty after trim, so a post of only spaces never reaches the
                // network.
                if (!mEt.getText().toString().trim().equals("")) {
                    requestDatae();
                } else {
                    showSmartToast(getResources().getString(R.string.please_input_weibo), 2000);
                }

            }
        });
        setTitleText("发微博");
    }

    /**
     * 数据
     */
    @Override
    public void requestDatae() {
        System.out.println("发微博123");
        RequestParam postParams = new RequestParam();
        HttpURL httpURL = new HttpURL();
        httpURL.setmBaseUrl("http://www.app-host.example/member/index.php?act=circle&op=save_theme");
        // Names and values are set in alternating pairs, name first and value second, so each
        // setmGetParamValues follows the setmGetParamPrefix it belongs to.
        httpURL.setmGetParamPrefix("member_id");
        // The member id is read fresh from shared preferences at send time, not cached.
        httpURL.setmGetParamValues(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        httpURL.setmGetParamPrefix("circle_id");
        httpURL.setmGetParamValues("1");
        httpURL.setmGetParamPrefix("thclass_id");
        httpURL.setmGetParamValues("1");
        httpURL.setmGetParamPrefix("theme_name");
        httpURL.setmGetParamValues("来自安卓客户端");
        httpURL.setmGetParamPrefix("theme_content");
        // The text is sent as typed, untrimmed.
        httpURL.setmGetParamValues(mEt.getText().toString() + "");
        // CommonParser is named here, and the success listener casts its response to ResultInfo.
        postParams.setmParserClassName(CommonParser.class.getName());
        postParams.setmHttpURL(httpURL);
        // Fresh success and error listeners are built for each send.
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(), CreateErrorListener(), postParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry before the base class saves, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);

    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                ResultInfo resultInfo = (ResultInfo) response;
                // If the fragment has lost its activity, the reply is dropped before setResult or
                // finish can be called.
                if (getActivity() == null) {
                    return;
                }
                // Code 0 is success: the activity is given result code 0 and then closed.
                if (resultInfo.getmCode() == 0) {
                    getActivity().setResult(0);
                    getActivity().finish();
                } else {
                    showSmartToast("发布失败了", Toast.LENGTH_LONG);
                }

            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // The screen stays open with the text intact, so the user can tap send again.
                showSmartToast("发布失败", Toast.LENGTH_LONG);
            }
        };
    }

    @Override
    public void requestData() {
    }
}
