/*
 * Shows the member's addresses in a list and sends every change to the server. Each row offers
 * make-default, edit and delete, and each action ends by reloading the list or, when an order
 * opened the screen, by returning the chosen address. requestData fetches the list with
 * AddressManageParser and replaces mList, which the inner AddressAdapter reads directly.
 * Make-default and delete share sendAddressRequest, a POST parsed by CommonParser in which code 0
 * means success. Edits go to ChangeAddressActivity, and its ADDRESS_SUCCESS result triggers a
 * reload.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.model.pcenter.parser.AddressManageParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;

import java.util.ArrayList;

/**
 * 收货地址管理: the signed-in user's addresses, to add, edit, delete or make the default. Opened
 * from an order (IntentBundleKey.ORDER_TO_ADDRESS), a tapped address becomes the default, which
 * the order asks the server for again, and goes back to the order.
 */
public class AddressManageActivity extends BaseActivity implements OnClickListener {
	/**
	 * Each list reply replaces this list rather than filling it. The adapter reads the field on
	 * every call, so notifyDataSetChanged after the swap is enough.
	 */
	private ArrayList<Address> mList = new ArrayList<Address>();
	private AddressAdapter mAdapter;
	/**
	 * True when an order opened this screen; it decides whether a new default finishes the screen
	 * with the address or only reloads the list.
	 */
	private boolean mFromOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_address_manager);
		setHeader(R.string.address_title);
		findViewById(R.id.addmanage_button).setOnClickListener(this);
		mFromOrder = getIntent().getBooleanExtra(IntentBundleKey.ORDER_TO_ADDRESS, false);
		mAdapter = new AddressAdapter(this);
		((ListView) findViewById(R.id.addmanage_list)).setAdapter(mAdapter);
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addmanage_button:
			toChangeAddress(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChangeAddressActivity answers ADDRESS_SUCCESS when it was started with ADDRESS_INTENT,
		// as toChangeAddress does. So only a saved edit or a new address reloads, and any other
		// result code leaves the list as it is.
		if (resultCode == Constant.ADDRESS_SUCCESS) {
			requestData();
		}
	}

	/** Opens the edit screen for the address, or for a new one when it is null. */
	private void toChangeAddress(Address address) {
		Intent intent = new Intent(this, ChangeAddressActivity.class);
		// ADDRESS_INTENT makes ChangeAddressActivity answer with ADDRESS_SUCCESS rather than the
		// order code.
		intent.putExtra(IntentBundleKey.ADDRESS_EXTRA, Constant.ADDRESS_INTENT);
		intent.putExtra(IntentBundleKey.ADDRESS_VALUES, address);
		startActivityForResult(intent, Constant.ADDRESS_INTENT);
	}

	/**
	 * Joins the base URL and op, then sets the signed-in member's id as a GET parameter, turned
	 * into text by concatenation. A saved user must exist here, because its id is read without a
	 * check.
	 */
	private HttpURL memberUrl(String op) {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + op);
		url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(
				SharePreferenceUtils.getInstance(this).getUser().getId() + "");
		return url;
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		param.setmHttpURL(memberUrl(Constant.ADDRESS_REQUEST_URL));
		param.setmParserClassName(AddressManageParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object obj) {
				// The parser's result is cast to a list of Address and replaces the old list
				// outright; an empty reply also toasts address_no_content.
				mList = (ArrayList<Address>) obj;
				mAdapter.notifyDataSetChanged();
				if (mList.isEmpty()) {
					SmartToast.makeText(AddressManageActivity.this, R.string.address_no_content,
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the previous list stays on screen.
				SmartToast.makeText(AddressManageActivity.this, R.string.loading_fail,
						Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	/**
	 * Sends op for the address; code 0 toasts success and runs done, anything else toasts
	 * failure.
	 */
	private void sendAddressRequest(String op, Address address, final int success,
			final int failure, final Runnable done) {
		HttpURL url = memberUrl(op);
		// The address id is set after the member id that memberUrl already set, so the request
		// names both the member and the address.
		url.setmGetParamPrefix(RequestParamConfig.ADDRESS_ID).setmGetParamValues(address.getmAddressId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Only code 0 counts as success; for example, code 1 toasts the failure text and
				// done is not run.
				boolean ok = ((ResultInfo) obj).getmCode() == 0;
				SmartToast.makeText(AddressManageActivity.this, ok ? success : failure,
						Toast.LENGTH_SHORT).show();
				if (ok) {
					done.run();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error toasts the same failure text as a non-zero code, and done is
				// not run.
				SmartToast.makeText(AddressManageActivity.this, failure, Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	private void setDefault(final Address address) {
		sendAddressRequest(Constant.DEFAULT_ADDRESS_REQUEST_URL, address, R.string.default_success,
				R.string.default_error, new Runnable() {
					@Override
					public void run() {
						// From an order, the new default goes back under AD_MANAGE_SUCCESS with
						// the address, and the screen closes. Otherwise the list is reloaded so
						// that the tick moves to the new default.
						if (mFromOrder) {
							setResult(Constant.AD_MANAGE_SUCCESS,
									new Intent().putExtra(IntentBundleKey.ADDRESS, address));
							finish();
						} else {
							requestData();
						}
					}
				});
	}

	private void delete(final Address address) {
		// Nothing is sent until the user confirms; the cancel button has no listener and just
		// closes the dialog.
		new AlertDialog.Builder(this).setMessage(R.string.delete_dialog)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendAddressRequest(Constant.DELETE_ADDRESS_REQUEST_URL, address,
								R.string.delete_success, R.string.delete_error, new Runnable() {
									@Override
									public void run() {
										// The reload drops the deleted row, because the list is
										// only rebuilt from the server's reply.
										requestData();
									}
								});
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/** The rows of item_pcenter_address: the default one is ticked. */
	private class AddressAdapter extends BaseAdapter {
		private Context mContext;

		AddressAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Reads mList at call time, so the count follows the list that requestData swapped in.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so rows have no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused. Every text and listener is set again below, so a reused
			// row never acts on the address it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pcenter_address,
						parent, false);
			}
			final Address address = mList.get(position);
			((TextView) convertView.findViewById(R.id.iaddm_name)).setText(address.getmName());
			((TextView) convertView.findViewById(R.id.iaddm_phone)).setText(address.getmPhone());
			((TextView) convertView.findViewById(R.id.iaddm_address)).setText(address.getmAddress());
			// INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not
			// they are the default.
			convertView.findViewById(R.id.iaddm_select).setVisibility(
					address.ismIsSelect() ? View.VISIBLE : View.INVISIBLE);
			// Tapping the row body makes this address the default; the change and delete buttons
			// have their own handlers.
			convertView.findViewById(R.id.iaddm_rel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setDefault(address);
				}
			});
			convertView.findViewById(R.id.iaddm_change).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toChangeAddress(address);
				}
			});
			convertView.findViewById(R.id.iaddm_delete).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(address);
				}
			});
			return convertView;
		}
	}
}
