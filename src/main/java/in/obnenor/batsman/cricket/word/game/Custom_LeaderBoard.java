/*
 * List adapter that turns each RowItemLeaderBoard into a row showing index, player name and score.
 * getView inflates the custom_leaderboard layout, finds its three text views and keeps them in a
 * ViewHolder stored as the row's tag. It then fills them from the item at the requested position.
 * The click listener method does nothing.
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

public class Custom_LeaderBoard extends ArrayAdapter<RowItemLeaderBoard> implements View.OnClickListener{
	Context context;
	public Custom_LeaderBoard(Context context,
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
		// With convertView cleared here, the inflate branch runs on every call, so a new row view
		// is built each time and the recycled view passed in is not reused.
		convertView = null;
		ViewHolder holder = null;
		
		if (convertView == null)
		{
			// Inflating with a null parent drops the layout root's layout params, which the
			// InflateParams lint suppression above accepts.
			convertView = mInflater.inflate(R.layout.custom_leaderboard, null);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.index);
			
			holder.playername = (TextView) convertView.findViewById(R.id.playername);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();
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
