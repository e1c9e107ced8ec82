/*
 * Opens the abbreviation database shipped in the app's assets, which SQLiteAssetHelper copies on
 * first use, and runs every read and change on its imeabdata table. Reads return cursors already
 * placed on their first row; insert and update mark the touched row as custom. Rows are keyed by
 * pid.
 */
package tw.com.cynenix.imeab;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper{
	private static final String DATABASE_NAME = "iMeAbInital.sqlite";//從assets移來的
    private static final int DATABASE_VERSION = 1;
    
    
    public MyDatabase(Context context){
    	
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	
    }
    

    /**
     * With mode 0 every row is returned. Any other mode keeps the names that start with prefix.
     * Rows sort by abb_name, and among equal names the custom (is_custom 1) rows come first.
     */
    public Cursor getAbbAll(int mode, String prefix) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // pid is aliased to _id because the list adapters in MainActivity require a column with
        // that name.
        String[] sqlSelect = { "pid _id", "abb_name", "abb_name_original" };
		Cursor c ;
        String sqlTables = "imeabdata";
        qb.setTables(sqlTables);
        
        if(mode==0){
        	c = qb.query(db, sqlSelect, null, null, null, null,
                    "abb_name" + " ,is_custom desc");
        }else{
        	// SQLite's LIKE ignores case for ASCII letters by default, so "AB" and "ab" match the
        	// same rows.
        	c = qb.query(db, sqlSelect, "abb_name like ?", new String[] { prefix + "%" }, null, null,
                    "abb_name" + " ,is_custom desc");
        }
        
        // On an empty result moveToFirst returns false and the cursor has no current row.
        c.moveToFirst();
        
        return c;
    }

    public Cursor getContent(String pid) {
        SQLiteDatabase db = getReadableDatabase();
        // select * returns every column, including all of the language columns.
        Cursor c = db.rawQuery("select *  from imeabdata where pid = ?", new String[] {pid} );
        c.moveToFirst();
        return c;
    }

    // content_name is a column name from the app's resources; user values are bound
    public void insertData(String content_name, String content_value, String abb_name,String abb_name_original) {
        SQLiteDatabase db = getReadableDatabase();
        // The three user values are bound in the order translation, name, original.
        String sql = "insert into imeabdata (is_custom," + content_name + ",abb_name,abb_name_original) " +
        			 "values ('1',?,?,? ) ";
        db.execSQL(sql, new Object[] { content_value, abb_name, abb_name_original });
            
    }

    public void updateData(String pid,String content_name, String content_value,String abb_name_original ) {
        SQLiteDatabase db = getReadableDatabase();
        // Only the original and the translation column change; pid is part of the SQL text and
        // must be the numeric id.
        String sql = "update imeabdata set is_custom=1,abb_name_original=?,"+content_name+"=? "+
        			 "where pid="+pid;
        db.execSQL(sql, new Object[] { abb_name_original, content_value });
    }

    public void deleteData(String pid) {
        SQLiteDatabase db = getReadableDatabase();
        // Removes the row with that pid; a pid with no row deletes nothing.
        String sql = "delete from imeabdata where pid="+pid;
        db.execSQL(sql);
            
    }

    private Context getResources() {
        return null;
    }
    
}
