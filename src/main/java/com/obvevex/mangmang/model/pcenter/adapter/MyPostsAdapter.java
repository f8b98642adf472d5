/*
 * Renders Post items as rows showing an avatar, name, content, an optional image grid, time, reply
 * count and post type. updateList replaces the backing list and triggers notifyDataSetChanged to
 * refresh the list view. A null list counts as zero rows, so getView is never asked to index it.
 * Each call to getView rebinds every holder field, because the row may be recycled from another
 * post.
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyPostsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Post> mList;

	public MyPostsAdapter(Context context, ArrayList<Post> list) {
		mContext = context;
		mList = list;
	}
	
	public void updateList(ArrayList<Post> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? new Post() : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are taken from the Post's own id, with 0 used when no list is set.
		return mList == null ? 0 : mList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Post post;
		ViewHolder holder;

		// A new row is inflated and its child views are cached in a holder stored as the tag. A
		// recycled row reuses its stored holder instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pcenter_collect_post, null);
			holder.head = (ImageView) convertView
					.findViewById(R.id.ipost_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.ipost_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.ipost_content);
			holder.mGridView = (NoScrollGridView) convertView
					.findViewById(R.id.image_gridview);

			holder.time = (TextView) convertView
					.findViewById(R.id.ipost_time);
			holder.num = (TextView) convertView
					.findViewById(R.id.ipost_reply);
			holder.type = (TextView) convertView
					.findViewById(R.id.ipost_type);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions always stay below getCount, so this line does not run while the list is null.
		post = mList.get(position);

		ImageLoader.getInstance().displayImage(post.getHead(), holder.head,
				ImageLoaderUtil.mUserIconLoaderOptions);

		holder.name.setText(post.getName());
		holder.content.setText(post.getContent());

		// A post with images gets a visible thumbnail grid. Tapping cell i opens the full image
		// list starting at index i.
		if (post.getImages() != null && post.getImages().size() > 0) {
			holder.mGridView.setVisibility(View.VISIBLE);
			final NoScrollGridAdapter mGridViewAdapter = new NoScrollGridAdapter(
					post.getThums(), mContext, 3);
			holder.mGridView.setAdapter(mGridViewAdapter);
			holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, int i, long l) {
					RedirectHelper.showImage(mContext, i,
							post.getImages(), false);
				}
			});
		} else {
			// Giving the hidden grid a fresh adapter from this post's images detaches any
			// thumbnails left over from the post that last used this recycled row.
			final NoScrollGridAdapter mGridViewAdapter = new NoScrollGridAdapter(
					post.getImages(), mContext, 0);
			holder.mGridView.setAdapter(mGridViewAdapter);
			holder.mGridView.setVisibility(View.GONE);
		}
		holder.time.setText(post.getTime());
		holder.num.setText(post.getNum());
		holder.type.setText(post.getType());

		return convertView;
	}
	
	class ViewHolder {
		ImageView head;
		TextView name;
		TextView content;
		NoScrollGridView mGridView;
		TextView time;
		TextView num;
		TextView type;
	}

}
