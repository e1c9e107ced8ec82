/*
 * Edits or deletes the entry MainActivity last opened: its name, original form, translation and
 * row id ("pid") are all read from the shared preferences "mysharepre", not from the intent. Save
 * updates the original form and the translation column named by uselanguage and marks the row
 * custom; the name is only displayed and never changed. Delete asks for confirmation first. Both
 * paths write isFirstIn "0" and return to MainActivity with CLEAR_TOP, which recreates it so the
 * list is queried again.
 */
package tw.com.cynenix.imeab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class EditActivity extends Activity{
	
	private MyDatabase db;
	private SharedPreferences settings;
	private EditText abb_original_show, abb_trans_show;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.editactivity);
		db = new MyDatabase(this);
		// One preferences handle, shared by onCreate and both click handlers.
		settings = getSharedPreferences("mysharepre",MODE_PRIVATE);
		
		TextView abb_name_show = (TextView) this.findViewById(R.id.edit_abb_name_tv);
		abb_original_show = (EditText) this.findViewById(R.id.edit_abb_original);
		abb_trans_show = (EditText) this.findViewById(R.id.edit_abb_trans);

		abb_name_show.setText(settings.getString("abb_name", null));
		abb_original_show.setText(settings.getString("abb_name_original", null));
		abb_trans_show.setText(settings.getString("abb_content", null));
		

		Button savebutton = (Button) this.findViewById(R.id.edit_save_button);
		savebutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String content_name = getResources().getString(R.string.uselanguage);//判斷現在使用的語系
				// Falls back to 0 when no entry was stored, and the update then targets pid 0.
				long pid = settings.getLong("pid", 0);

				// Parameter order is pid, column name, translation, original form.
				db.updateData(Long.toString(pid), content_name, abb_trans_show.getText().toString(), 
									abb_original_show.getText().toString());
				
				SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("isFirstIn", "0");
				editor.commit();
				
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} );
		
		Button deletebutton = (Button) this.findViewById(R.id.delete_button);
		deletebutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			    dialog();							
			}
		} );
		
		Button cancelbutton = (Button) this.findViewById(R.id.cancel_button);
		cancelbutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		} );
	}
	
	protected void dialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.suredelete);
		// The button labelled "no" is the positive one and changes nothing; the one labelled "yes"
		// is the negative one and carries out the delete.
		MyAlertDialog.setPositiveButton(R.string.no, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				MyAlertDialog.show().dismiss();
			}
		});
		MyAlertDialog.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				// The same pid MainActivity stored when the list item was clicked.
				long pid = settings.getLong("pid", 0);
				db.deleteData(Long.toString(pid));
				
				SharedPreferences pref = getSharedPreferences("mysharepre",MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("isFirstIn", "0");
				editor.commit();

				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		MyAlertDialog.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}	

}
