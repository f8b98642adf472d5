/*
 * Edits one address, or creates one, and posts it to the server. The area comes from
 * SpinnersDialog: the area tree is fetched with AreaParser and cached in mAreas. The dialog
 * reports each level through onClickNotify, which this activity receives between its registration
 * in onCreate and its removal in onDestroy. save checks four fields, posts to the add or update
 * URL with CommonParser, and on code 0 sets the result code the caller expects and finishes.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.model.pcenter.bean.Area;
import com.obvevex.mangmang.model.pcenter.parser.AreaParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.activities.BaseActivity;
import com.obvevex.mangmang.util.view.SpinnersDialog;

import java.util.ArrayList;

/**
 * 新增 / 编辑收货地址: name, phone, the area picked in SpinnersDialog and the street go to the
 * server; the address to edit comes in IntentBundleKey.ADDRESS_VALUES, none means a new one.
 * IntentBundleKey.ADDRESS_EXTRA tells who asked (ORDER_ADDRESS_INTENT from an order,
 * ADDRESS_INTENT from the address list); a save answers with the matching *_SUCCESS code.
 */
public class ChangeAddressActivity extends BaseActivity implements OnClickListener,
		ManagerListener.spinnerClickListener {
	private EditText mNameEt, mPhoneEt, mDetailEt;
	private TextView[] mAreaTvs;
	/**
	 * The province, city and county picked so far, stored under the index that SpinnersDialog
	 * reports.
	 */
	private Area[] mPicked = new Area[3];
	private ArrayList<Area> mAreas;
	private Address mAddress;
	/**
	 * What save sends for the area: the three names joined by single spaces, plus the city id and
	 * the county id. They start from the edited address, or stay null for a new one.
	 */
	private String mAreaInfo, mCityId, mAreaId;
	/**
	 * How this screen was opened, defaulting to ADDRESS_INTENT; save uses it to choose the success
	 * code.
	 */
	private int mRequest;
	private View mSaveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_change_address);
		mAddress = (Address) getIntent().getSerializableExtra(IntentBundleKey.ADDRESS_VALUES);
		mRequest = getIntent().getIntExtra(IntentBundleKey.ADDRESS_EXTRA, Constant.ADDRESS_INTENT);
		setHeader(mAddress == null ? R.string.changeadd_title : R.string.changeadd_title1);
		mNameEt = (EditText) findViewById(R.id.changeadd_name);
		mPhoneEt = (EditText) findViewById(R.id.changeadd_phone);
		mDetailEt = (EditText) findViewById(R.id.changeadd_add);
		mAreaTvs = new TextView[] { (TextView) findViewById(R.id.changeadd_province),
				(TextView) findViewById(R.id.changeadd_city),
				(TextView) findViewById(R.id.changeadd_county) };
		findViewById(R.id.changeadd_spin).setOnClickListener(this);
		mSaveBtn = findViewById(R.id.changeadd_btn);
		mSaveBtn.setOnClickListener(this);
		if (mAddress != null) {
			mNameEt.setText(mAddress.getmName());
			mPhoneEt.setText(mAddress.getmPhone());
			mDetailEt.setText(mAddress.getmDetailInfo());
			mAreaInfo = mAddress.getmAreaInfo();
			mCityId = mAddress.getmCityId();
			mAreaId = mAddress.getmAreaId();
			// The stored area text is split on spaces into at most three labels. For example, "A B
			// C" fills province, city and county, and a fourth word would be ignored.
			String[] names = mAreaInfo.split(" ");
			for (int i = 0; i < names.length && i < mAreaTvs.length; i++) {
				mAreaTvs[i].setText(names[i]);
			}
		}
		// Registering here and unregistering in onDestroy ties the dialog's callbacks to this
		// activity's lifetime.
		ManagerListener.newManagerListener().onRegisterSpinnerClickListener(this);
	}

	@Override
	protected void onDestroy() {
		ManagerListener.newManagerListener().onUnRegisterSpinnerClickListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeadd_spin:
			// mAreas stays null until the first successful fetch, so after a failed fetch the next
			// tap tries again.
			if (mAreas == null) {
				requestAreas();
			} else {
				showAreas();
			}
			break;
		case R.id.changeadd_btn:
			save();
			break;
		default:
			break;
		}
	}

	/** SpinnersDialog reports the province (0), the city (1) and last the county (2). */
	@Override
	public void onClickNotify(Area area, int index) {
		// The label changes at once for every level, but the values sent change only when the
		// county (index 2) arrives; until then mAreaInfo and the ids keep their earlier values.
		// Index 2 reads mPicked[0] and mPicked[1], so the province and the city must have been
		// reported first.
		mPicked[index] = area;
		mAreaTvs[index].setText(area.getmName());
		if (index == 2) {
			mAreaInfo = mPicked[0].getmName() + " " + mPicked[1].getmName() + " " + area.getmName();
			mCityId = mPicked[1].getmId();
			mAreaId = area.getmId();
		}
	}

	private void showAreas() {
		// An empty area tree shows no dialog and no message.
		if (!mAreas.isEmpty()) {
			new SpinnersDialog(this, mAreas).show();
		}
	}

	/** The area tree is asked for once, when the area row is first tapped. */
	private void requestAreas() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.CITY_URL);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(AreaParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object obj) {
				mAreas = (ArrayList<Area>) obj;
				showAreas();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText(ChangeAddressActivity.this, R.string.loading_fail,
						Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	private void save() {
		String name = mNameEt.getText().toString().trim();
		String phone = mPhoneEt.getText().toString().trim();
		String detail = mDetailEt.getText().toString().trim();
		// Fields are checked in the order name, phone, area, street, and the first empty one picks
		// the message. For example, a name with an empty phone toasts changeadd_text1. A new
		// address passes the area check only after a county pick has set mAreaId.
		int refusal = Utility.isEmpty(name) ? R.string.changeadd_text
				: Utility.isEmpty(phone) ? R.string.changeadd_text1
				: Utility.isEmpty(mAreaId) ? R.string.area_hint
				: Utility.isEmpty(detail) ? R.string.address_hint : 0;
		if (refusal != 0) {
			SmartToast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until the reply, so a second tap cannot post the address
		// twice; both listeners enable it again.
		mSaveBtn.setEnabled(false);
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + (mAddress == null
				? Constant.ADD_ADDRESS_REQUEST_URL : Constant.UPDATE_ADDRESS_REQUEST_URL));
		url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(
				SharePreferenceUtils.getInstance(this).getUser().getId() + "");
		// Only an update names the address; an add sends the same fields without an id.
		if (mAddress != null) {
			url.setmGetParamPrefix(RequestParamConfig.ADDRESS_ID).setmGetParamValues(mAddress.getmAddressId());
		}
		url.setmGetParamPrefix(RequestParamConfig.NAME).setmGetParamValues(name);
		url.setmGetParamPrefix(RequestParamConfig.MOBILE).setmGetParamValues(phone);
		url.setmGetParamPrefix(RequestParamConfig.AREA_INFO).setmGetParamValues(mAreaInfo);
		url.setmGetParamPrefix(RequestParamConfig.CITYID).setmGetParamValues(mCityId);
		url.setmGetParamPrefix(RequestParamConfig.AREAID).setmGetParamValues(mAreaId);
		url.setmGetParamPrefix(RequestParamConfig.ENROLL_ADD_ADDRESS).setmGetParamValues(detail);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				mSaveBtn.setEnabled(true);
				ResultInfo result = (ResultInfo) obj;
				if (result.getmCode() == 0) {
					SmartToast.makeText(ChangeAddressActivity.this, R.string.address_success,
							Toast.LENGTH_SHORT).show();
					// Callers that sent ORDER_ADDRESS_INTENT get ORDER_ADDRESS_SUCCESS. Any other
					// caller, AddressManageActivity included, gets ADDRESS_SUCCESS, which makes it
					// reload.
					setResult(mRequest == Constant.ORDER_ADDRESS_INTENT
							? Constant.ORDER_ADDRESS_SUCCESS : Constant.ADDRESS_SUCCESS);
					finish();
				} else {
					// A non-zero code shows the server's own message and keeps the form open for
					// another try.
					SmartToast.makeText_2(ChangeAddressActivity.this, result.getmMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mSaveBtn.setEnabled(true);
				SmartToast.makeText(ChangeAddressActivity.this, R.string.address_error,
						Toast.LENGTH_SHORT).show();
			}
		}, param);
	}
}
