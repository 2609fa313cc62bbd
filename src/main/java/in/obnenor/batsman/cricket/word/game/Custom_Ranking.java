/*
 * List adapter rendering RowItemLeaderBoard items as rows of index, player name and score, using
 * the custom_ranking layout. Unlike the leaderboard adapter, getView reuses a recycled
 * convertView. Only when none is passed does it inflate a row and attach a ViewHolder; otherwise
 * it takes the holder from the view's tag.
 */
package in.obnenor.batsman.cricket.word.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Custom_Ranking extends ArrayAdapter<RowItemLeaderBoard> implements View.OnClickListener{
	Context context;
	
	public Custom_Ranking(Context context,
			int resourceId, ArrayList<RowItemLeaderBoard> rowItems) {
		super(context, resourceId, rowItems);
		this.context = context;
		
	}
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay();
		RowItemLeaderBoard rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder holder = null;
		
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.custom_ranking, null);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.index);
			
			holder.playername = (TextView) convertView.findViewById(R.id.playername);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();
		// The holder's views are refilled on every call, since a recycled row still shows the
		// previous item's text.
		holder.index.setText(rowItem.getIndex());
		holder.playername.setText(rowItem.getPlayer());
		holder.score.setText(rowItem.getScore());
		return convertView;
	
	}
	private class ViewHolder 
	{
		TextView index;
		TextView playername;
		TextView score;
	}
	@Override
	public void onClick(View v) 
	{
	}
	

}
