/*
 * Enrollment form screen that collects a member's details and sends them as one GET request.
 * onAttach reads an "id" extra from the host activity's intent, and onViewCreated sets up the
 * header and binds seven text fields. Tapping the right header text checks that four fields are
 * filled before calling startReqTask; otherwise it shows a toast. requestData turns all the fields
 * plus the id into query parameters and hands the request to RequestManager with
 * RegistrationParser. Two listeners created here then stop the loading state and report the
 * outcome through mLoadHandler messages and toasts.
 */
package com.obvevex.mangmang.model.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.parser.RegistrationParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;

public class ActivityApplyFrament extends CommonFragment {

    private TextView name;
    private TextView phone;
    private TextView qq;
    private TextView birthday;
    private TextView email;

    private TextView address;
    private TextView remarks;

    /**
     * Sent as the f_id parameter; if the intent has no "id" extra it stays null and String.valueOf
     * sends the text "null".
     */
    private String   id;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so the value is in place before the form can be submitted.
        id = activity.getIntent().getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_home_learn_enroll_add,
                container,
                false);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The TextView fields are only assigned inside initView, so checkInput and requestData
        // must not run before this point or they hit null fields.
        initView(view);
    }

    private void initView(View v) {

        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.enroll_add_11);
        // The right header text acts as the submit button; when required input is missing, nothing
        // is sent and only a toast is shown.
        setRightText(R.string.enroll_add_10,new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (checkInput()){
                    startReqTask(ActivityApplyFrament.this);
                }else {
                    showSmartToast(R.string.enroll_add_input_null,Toast.LENGTH_LONG);
                }
            }
        });
        // The seven fields map in order to ids enroll_add_1 through enroll_add_7.
        name = (TextView) v.findViewById(R.id.enroll_add_1);
        phone = (TextView) v.findViewById(R.id.enroll_add_2);
        qq = (TextView) v.findViewById(R.id.enroll_add_3);
        birthday = (TextView) v.findViewById(R.id.enroll_add_4);
        email = (TextView) v.findViewById(R.id.enroll_add_5);
        address = (TextView) v.findViewById(R.id.enroll_add_6);
        remarks = (TextView) v.findViewById(R.id.enroll_add_7);

    }

    @Override
    public void requestData() {

        // 获取数据
        RequestParam param = new RequestParam();

        HttpURL url = new HttpURL();

        url.setmBaseUrl("http://www.appserver.example/member/index.php?act=course&op=enroll_add");
        // Each setmGetParamPrefix call is chained to setmGetParamValues to pair a parameter name
        // with its value; String.valueOf turns the CharSequence into text, so an empty field is
        // sent as an empty string.
        url.setmGetParamPrefix("name").setmGetParamValues(String.valueOf(name.getText()));
        url.setmGetParamPrefix("address").setmGetParamValues(String.valueOf(address.getText()));
        url.setmGetParamPrefix("birthday").setmGetParamValues(String.valueOf(birthday.getText()));
        // email, address and remarks are not checked by checkInput, so they may go out empty.
        url.setmGetParamPrefix("email").setmGetParamValues(String.valueOf(email.getText()));
        url.setmGetParamPrefix("f_id").setmGetParamValues(String.valueOf(id));
        url.setmGetParamPrefix("phone").setmGetParamValues(String.valueOf(phone.getText()));
        url.setmGetParamPrefix("qq").setmGetParamValues(String.valueOf(qq.getText()));
        url.setmGetParamPrefix("remarks").setmGetParamValues(String.valueOf(remarks.getText()));
        param.setmHttpURL(url);
        // The parser is named by class; the success listener casts its result to ResultInfo, so
        // the parser's output must be that type.
        param.setmParserClassName(RegistrationParser.class.getName());
        RequestManager.getRequestData(getActivity(),
                CreatReqSuccessListener(),
                CreateErrorListener(),
                param);

    }

    private boolean checkInput(){
        // Only name, phone, qq and birthday are required, and && stops at the first empty one; for
        // example, with name "A" and phone empty, the result is false and qq is never read.
        boolean result = !Utility.isEmpty(String.valueOf(name.getText())) &&
                 !Utility.isEmpty(String.valueOf(phone.getText())) &&
                 !Utility.isEmpty(String.valueOf(qq.getText())) &&
                 !Utility.isEmpty(String.valueOf(birthday.getText()));

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed key/value pair before calling super, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                // Calls toString on the response, so a null result would throw here before any
                // handling.
                AppLog.Logd(obj.toString());
                AppLog.Loge(" data success to load" + obj.toString());

                // NET_SUCCESS: stop the loading indicator
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                // Clearing queued NET_SUCCESS messages first means at most one is pending after
                // this send.
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                ResultInfo resultInfo = (ResultInfo) obj;
                // A code of 0 counts as a successful enrollment; any other code shows the generic
                // loading_fail text.
                if (resultInfo.getmCode() == 0){
                    showSmartToast(R.string.enroll_add_success, Toast.LENGTH_LONG);
                }else {
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }

            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // Returns when the fragment has no activity or is detached, so no toast or handler
                // work runs without a context.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                // The loading state is ended with NET_SUCCESS first, and NET_FAILURE is queued
                // after it so the error state comes last.
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                showSmartToast(R.string.enroll_add_fail, Toast.LENGTH_LONG);
                if (!isDetached()) {
                    // NET_FAILURE: show the load error state
                    mLoadHandler.removeMessages(Constant.NET_FAILURE);
                    mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
                }

            }
        };
    }
}
