/*
 * Adapter for ContentActivity's list that pairs each entry of the name array with the description
 * at the same index, so the description array must be at least as long as the name array. Each row
 * gets share and copy buttons for that name and description. Rows with an empty description hide
 * both buttons and the description, rows with an empty name hide the title, and a fixed set of
 * names is drawn as highlighted headings.
 */
package com.braladex.selectremedy;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CustomList extends ArrayAdapter<String> {

	private final Activity context;
	private final String[] name;
	private final String[] des;

	public CustomList(Activity context, String[] name, String[] des) {
		// Only name is handed to ArrayAdapter, so getCount and getItem follow it and des is read
		// by position alone.
		super(context, R.layout.list_single, name);
		this.context = context;
		this.name = name;
		this.des = des;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is not used, so listeners and
		// visibility are set on a fresh row each time.
		View rowView= inflater.inflate(R.layout.list_single, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.name);
		TextView txtDes = (TextView) rowView.findViewById(R.id.des);

		ImageView share = (ImageView) rowView.findViewById(R.id.share);
		ImageView copy = (ImageView) rowView.findViewById(R.id.copy);

		// Here the share button shares the Name and Description
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.social_anim);
				view.startAnimation(anim);

				// The subject is fixed; the body is the row's name, then its description, then a
				// download line.
				String string = name[position] + "\n" + des[position] + "\n\nDownload the app: https://download.example/app";

				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Select Remedy");
				intent.putExtra(Intent.EXTRA_TEXT, string);
				view.getContext().startActivity(Intent.createChooser(intent, "Share via"));
			}
		});

		// Here the copy button copies the Name and Description as a whole at once
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.social_anim);
				view.startAnimation(anim);

				// Name and description go onto the clipboard together as one text, joined by a
				// newline.
				String string = name[position] + "\n" + des[position];
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(string);
				Toast.makeText(context, "Copied! Ready to paste.", Toast.LENGTH_LONG).show();
			}
		});


		String Des = des[position];
		String Name = name[position];
		// An empty description marks a heading-only row, leaving nothing to share or copy.
		if (Des.isEmpty()) {
			share.setVisibility(View.GONE);
			copy.setVisibility(View.GONE);
			txtDes.setVisibility(View.GONE);
		}
		if(Name.isEmpty()){
			txtTitle.setVisibility(View.GONE);
		}
		// Exact-text match; these names get the curve_shape_part background with white title text.
		if(Name.equals("Aversion to:") || Name.equals("Desire for:") || Name.equals("Conviction of:") ||
				Name.equals("Fear of:") || Name.equals("Longing for:") || Name.equals("EXTERNAL TREATMENT") ||
				Name.equals("For Local Application") || Name.equals("BLADDER") || Name.equals("EAR") || Name.equals("LARYNX") || Name.equals("NOSE") ||
				Name.equals("RECTUM")){
			rowView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.curve_shape_part));
			txtTitle.setTextColor(Color.WHITE);
		}

		txtTitle.setText(name[position]);
		txtDes.setText(des[position]);
		return rowView;

	};
}
