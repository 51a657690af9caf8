/*
 * Binds cursor rows to grid tiles that open a site in BrowerAct. bindView reads column 0 as id, 1
 * as url, 2 as an image resource and 3 as name, shows either that image or a fallback picture with
 * the name, and stores id, name and url in a Vtag on the row. onClick reads that tag back and
 * starts BrowerAct for result with request code 20.
 */
package com.zalsalor.news.cameroon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class GridViewAdapter extends CursorAdapter implements View.OnClickListener {
	Resources res;
	Context context = null;
	/**
	 * Fallback pictures chosen by id modulo the array length, e.g. id 9 with seven entries gives
	 * index 2, img_def3.
	 */
	int[] img_def_id = new int[] { R.drawable.img_def, R.drawable.img_def2,
			R.drawable.img_def3, R.drawable.img_def4, R.drawable.img_def5,R.drawable.img_def6,R.drawable.img_def8 };

	public GridViewAdapter(Context ctx, Cursor c, boolean autoRequery) {
		super(ctx, c, autoRequery);
context=ctx;
res=ctx.getResources();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(this.context).inflate(R.layout.row_grid_2,
				parent, false);
	}

	@Override
	public void bindView(View row, Context ctx, Cursor cursor) {
		
		int res_id=cursor.getInt(2);
		int id = cursor.getInt(0);
		String name = cursor.getString(3);
		TextView tvN = row.findViewById(R.id.text_up);
		ImageView header = row.findViewById(R.id.image);
		
		// A zero resource id means the row has no image, so the name label is shown over a
		// fallback picture instead.
		if (res_id != 0){
	
			Picasso.with(context).load(res_id).placeholder(R.drawable.img).into(header);
			tvN.setVisibility(View.GONE);
		}
	else {
		tvN.setText(name);
		tvN.setVisibility(View.VISIBLE);
		Picasso.with(context).load(img_def_id[id % img_def_id.length]).placeholder(R.drawable.img).into(header);

	}
		
		// Names of two characters or fewer clear the secondary label of a recycled row.
		if(name.length()>2){
		TextView tv = row.findViewById(R.id.text);

		tv.setText(name);
}
		else
			((TextView) row.findViewById(R.id.text)).setText("");
		
		// A fresh tag per bind replaces whatever a recycled row carried, so clicks always open the
		// row currently bound.
		Vtag vtag = new Vtag();
		vtag.id = id;
		vtag.name = name;
		vtag.url=cursor.getString(1);
	
		row.setTag(vtag);
		row.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Vtag holder = (Vtag) v.getTag();
		// context must be an Activity, since it is cast to one to start BrowerAct for result.
		Intent local_intent=new Intent(context,BrowerAct.class);
		
		local_intent.putExtra("sid", holder.id);
		local_intent.putExtra("url", holder.url);
		local_intent.putExtra("name", holder.name);
			((Activity) context).startActivityForResult(local_intent, 20);

	}

	static class Vtag {
		int id;
		String name;
		String url;
	}


}
