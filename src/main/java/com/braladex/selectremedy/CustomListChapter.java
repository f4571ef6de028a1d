/*
 * Adapter for ChapterActivity's list that inflates one text row per entry and picks its background
 * by exact title. Titles in the first set get curve_shape_part_main, those in the second set get
 * curve_shape_part, and any other title keeps the layout's own background.
 */
package com.braladex.selectremedy;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListChapter extends ArrayAdapter<String>{

	private final Activity context;
	private final String[] ch;

	public CustomListChapter(Activity context, String[] ch) {
		super(context, R.layout.list_ch, ch);
		this.context = context;
		this.ch = ch;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is not used, so a background
		// set on one row is never carried over to another.
		View rowView= inflater.inflate(R.layout.list_ch, null, true);
		TextView txtTitleChapter = (TextView) rowView.findViewById(R.id.text_ch);
		txtTitleChapter.setText(ch[position]);

		// The title is read back from the TextView, so it equals ch[position] as set just above.
		String string = txtTitleChapter.getText().toString();
		// Main section headings; ChapterActivity's click handler ignores these same titles.
		if(string.equals("PART I - NOSE") || string.equals("PART II - THROAT (PHARYNX)")
				|| string.equals("PART III - LARYNX") || string.equals("PART I - GUMS") || string.equals("PART II - JAW")
				|| string.equals("PART III - LIPS") || string.equals("PART IV - MOUTH") || string.equals("PART V - TEETH")
				|| string.equals("PART VI - TONGUE") || string.equals("PART I - CHEST AND LUNGS") || string.equals("PART II - COUGH")
				|| string.equals("PART I - ABDOMEN") || string.equals("PART II - STOMACH") || string.equals("PART III - LIVER AND SPLEEN")
				|| string.equals("PART IV - RECTUM AND STOOL") || string.equals("KIDNEYS, BLADDER AND URINE")
				|| string.equals("PART I - COMMON")
				|| string.equals("PART II - MALE") || string.equals("PART III-FEMALE") || string.equals("PART I - BONES AND JOINTS")
				|| string.equals("PART II - MUSCLES") || string.equals("PART I - SKIN") || string.equals("PART II - HAIR")
				|| string.equals("PART III - NAILS")){
			rowView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.curve_shape_part_main));
		}
		else if(string.equals("URINATION") || string.equals("URINE") || string.equals("PENIS")
				|| string.equals("PREPUCE (Foreskin of the penis)") || string.equals("PROSTATE (DISEASES OF)")
				|| string.equals("TESTICLES") || string.equals("COITION") || string.equals("DESIRE-SEXUAL")
				|| string.equals("MAMMAE") || string.equals("MENSES") || string.equals("PREGNANCY")
				|| string.equals("UTERUS")){
			// Subheadings, which ChapterActivity also treats as not clickable.
			rowView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.curve_shape_part));
		}

		return rowView;

	};
}
