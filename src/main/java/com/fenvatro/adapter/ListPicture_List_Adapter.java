/*
 * List form of the picture adapter: it only swaps in the pic_list_item layout and passes the
 * caller's image and text ids through.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.widget.ListView;

import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.e201210311409213750.R;

import java.util.ArrayList;

/**
 * 图片列表：每行图片、标题和价格（textIds 依次为标题、价格）
 */
public class ListPicture_List_Adapter extends ListPicture_Grid_Adapter {

	public ListPicture_List_Adapter(Context context, int XML_Num, ArrayList<ImgTitleInformation> items, int imgId,
			int[] textIds, ListView listview) {
		// Give textIds two entries so getView fills the price as well as the title.
		super(context, R.layout.pic_list_item, items, imgId, textIds, listview);
	}
}
