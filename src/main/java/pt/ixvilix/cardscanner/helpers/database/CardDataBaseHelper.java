/*
 * Reads card records from an SQLite file in the app's save path through one lazily created shared
 * helper; since onCreate and onUpgrade do nothing, the tables must already exist in that file.
 * TABLE_DATA holds one row per card with name, expansion, number, website and external id, and
 * TABLE_DATA_ITEM holds field/value pairs keyed by the same ID. Each query builds its WHERE clause
 * by concatenation after doubling single quotes in text arguments. A SQLiteException is reported
 * to AnalyticsHelper and turned into an empty result. The two paging methods advance public static
 * offsets on every successful call, so restarting a listing needs those offsets set back to 0.
 */
package pt.ixvilix.cardscanner.helpers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.model.CardInfo;
import pt.ixvilix.cardscanner.model.DatabaseCard;

public class CardDataBaseHelper extends SQLiteOpenHelper{

	/**
	 * Row offset for the next page of getDatabaseCardsWithLimit; it goes 0, 200, 400 on successive
	 * calls.
	 */
	public static int offset = 0;
	/**
	 * Row offset for getCardsWithSameNameWithLimit, growing by 15 per call; it is one value for
	 * every name and expansion, so a new name continues from the old offset unless it is reset.
	 */
	public static int offset_same_name = 0;

	/**
	 * Created on the first getInstance call with the context given then; contexts passed on later
	 * calls are ignored.
	 */
	private static CardDataBaseHelper mInstance = null;

	/**
	 * Handed to SQLiteOpenHelper; raising it makes the framework call the empty onUpgrade.
	 */
	private static final int DATABASE_VERSION = 15;

	// nomes das tabelas
	private static final String TABLE_DATA= "DATA";
	private static final String TABLE_DATA_ITEM= "DATAITEM";

	// nomes das colunas
	private static final String ID = "ID";
	private static final String EXPANSION = "EXPANSION";
	private static final String NAME= "NAME";
	private static final String NUMBER = "NUMBER";
	private static final String WEBSITE= "WEBSITE";
	private static final String EXTERNAL_ID= "EXTERNALID";

	private static final String VALUE = "VALUE";
	private static final String FIELD = "FIELD";

	
	public static CardDataBaseHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new CardDataBaseHelper(context);
		}

		return mInstance;
	}
	
	/**
	 * The file name is appended directly to getSaveFilePath, so that path has to end with a
	 * separator.
	 */
	private CardDataBaseHelper(Context context) throws NullPointerException {
		//construtor para criar o super da classe private CardDataBaseHelper
		super(context, AssetsLoader.getSaveFilePath(context) + "data.sqlite", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db){

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	//Lê cada objecto do cursor e fecha-o
	private ArrayList<DatabaseCard> baseQuery(Cursor cursor){
		DatabaseCard card;
		ArrayList<DatabaseCard> tempCard=new ArrayList<DatabaseCard>();

		// Columns are looked up by name, so the cursor must contain all six TABLE_DATA columns.
		// The cursor is closed here, and the callers close it again in their finally blocks.
		while(cursor.moveToNext()){
			card = new DatabaseCard();
			card.id = cursor.getInt(cursor.getColumnIndex(ID));
			card.externalId = cursor.getInt(cursor.getColumnIndex(EXTERNAL_ID));
			card.website = cursor.getString(cursor.getColumnIndex(WEBSITE));
			card.number = cursor.getString(cursor.getColumnIndex(NUMBER));
			card.name = cursor.getString(cursor.getColumnIndex(NAME));
			card.expansion = cursor.getString(cursor.getColumnIndex(EXPANSION));
			tempCard.add(card);
		}
		cursor.close();
		return tempCard;
	}

	public ArrayList<DatabaseCard> getSearchCards(String name){ 
		// Doubling quotes keeps the text inside the SQL literal; for example, Tom's becomes
		// Tom''s.
		name=name.replace("'", "''");
		Cursor cursor = null;
		try {
			// This is a substring match grouped by NAME, so each distinct name yields one row,
			// sorted by name.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { ID, EXTERNAL_ID, WEBSITE, NUMBER, NAME, EXPANSION }, 
					NAME + " like '%" + name + "%'", null,NAME,null,NAME, null);
			return baseQuery(cursor);
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new ArrayList<DatabaseCard>();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
	}

	public ArrayList<DatabaseCard> getDatabaseCardsWithLimit(){
		Cursor cursor= null;
		try {
			// The limit "offset,200" skips offset rows and takes 200. Rows are grouped and ordered
			// by NAME as in getSearchCards.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { ID, EXTERNAL_ID, WEBSITE, NUMBER, NAME, EXPANSION },
					null, null, NAME,null,NAME, offset+",200");

			offset = offset + 200;
			return baseQuery(cursor);
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new ArrayList<DatabaseCard>();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
	}

	public ArrayList<DatabaseCard> getCardsWithSameNameWithLimit(String name,String expansion){
		name=name.replace("'", "''");
		expansion=expansion.replace("'", "''");
		Cursor cursor= null;
		try {
			// Only exact name matches are returned. The ORDER BY expression EXPANSION <> 'x' is 0
			// for the given expansion and 1 for others, so that expansion sorts first but is not
			// excluded.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { ID, EXTERNAL_ID, WEBSITE, NUMBER, NAME, EXPANSION }, 
					NAME + "='"+name+"'", null,null,null,EXPANSION+"<> '"+expansion+"'", offset_same_name+",15");
			offset_same_name = offset_same_name + 15;
			return baseQuery(cursor);
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new ArrayList<DatabaseCard>();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
	}

	public DatabaseCard getSingleCard(int id){
		DatabaseCard tempCard= null;
		Cursor cursor= null;
		try {
			tempCard = new DatabaseCard();
			// NUMBER is not selected, so tempCard.number keeps its default. When no row matches, a
			// DatabaseCard with default fields is returned. When several match, the last row wins.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { WEBSITE,NAME,EXPANSION, EXTERNAL_ID }, 
					ID + "='" + id+ "'",null, null, null, null, null);
			while(cursor.moveToNext()){
				tempCard.id=id;
				tempCard.externalId = cursor.getInt(cursor.getColumnIndex(EXTERNAL_ID));
				tempCard.name = cursor.getString(cursor.getColumnIndex(NAME));
				tempCard.expansion = cursor.getString(cursor.getColumnIndex(EXPANSION));
				tempCard.website = cursor.getString(cursor.getColumnIndex(WEBSITE));
			}
			return tempCard;
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new DatabaseCard();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}

	}

	public DatabaseCard getSingleCardFromExternalId(int externalId){
		DatabaseCard tempCard= null;
		Cursor cursor= null;
		try {
			tempCard = new DatabaseCard();
			// This mirrors getSingleCard but is keyed on EXTERNAL_ID, and it reads ID back from
			// the row instead.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { WEBSITE,NAME,EXPANSION, ID }, 
					EXTERNAL_ID + "='" + externalId + "'",null, null, null, null, null);
			while(cursor.moveToNext()){
				tempCard.id= cursor.getInt(cursor.getColumnIndex(ID));
				tempCard.externalId = externalId;
				tempCard.name = cursor.getString(cursor.getColumnIndex(NAME));
				tempCard.expansion = cursor.getString(cursor.getColumnIndex(EXPANSION));
				tempCard.website = cursor.getString(cursor.getColumnIndex(WEBSITE));
			}
			return tempCard;
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new DatabaseCard();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}

	}

	public int getSingleCardId(String name,String expansion){
		int id=0;
		Cursor cursor= null;
		try {
			name=name.replace("'", "''");
			expansion=expansion.replace("'", "''");
			// The result is 0 when no row matches both name and expansion, or the last row's ID
			// when several do.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { ID }, 
					NAME + "='" + name + "' AND EXPANSION='" + expansion + "'", null, null, null, null,null);
			while(cursor.moveToNext())
				id=cursor.getInt(cursor.getColumnIndex(ID));
			return id;
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return id;
		}
		finally{
			if(cursor!=null)
				cursor.close();
			// qualquer outra falha devolve o id encontrado até aqui
			return id;
		}
	}

	public ArrayList<String> getExpansions(String name){
		String expansion;
		ArrayList<String> tempExpansion= new ArrayList<String>();
		// A null name is not escaped; concatenation then turns it into the text null, so the
		// clause becomes NAME='null'.
		if(name != null)
			name=name.replace("'", "''");
		Cursor cursor= null;
		try {
			// One entry is added per matching row, with duplicates kept and no ordering applied.
			cursor = getWritableDatabase().query(TABLE_DATA, new String[] { EXPANSION }, 
					NAME + "='" + name + "'", null, null, null, null,null);
			while(cursor.moveToNext()){
				expansion = cursor.getString(cursor.getColumnIndex(EXPANSION));
				tempExpansion.add(expansion);
			}
			return tempExpansion;
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new ArrayList<String>();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
	}

	public ArrayList<CardInfo> getCardDescription(int id){
		String field,value;
		ArrayList<CardInfo> cardDescription= new ArrayList<CardInfo>();
		Cursor cursor= null;
		try {
			// Each TABLE_DATA_ITEM row with this ID becomes one CardInfo, in cursor order; an
			// unknown ID gives an empty list.
			cursor = getWritableDatabase().query(TABLE_DATA_ITEM, new String[] { FIELD, VALUE }, 
					ID + "='" + id + "'", null, null, null, null,null);
			while(cursor.moveToNext()){
				field=cursor.getString(cursor.getColumnIndex(FIELD));
				value=cursor.getString(cursor.getColumnIndex(VALUE));
				cardDescription.add(new CardInfo(field, value));
			}
			return cardDescription;
		}
		catch(SQLiteException e){
			AnalyticsHelper.getInstance().databaseSqliteException();
			return new ArrayList<CardInfo>();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
	}

}
