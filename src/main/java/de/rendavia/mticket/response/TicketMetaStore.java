/*
 * Maps TicketMeta objects to and from rows of the "ticket_meta" SQLite table through the shared
 * BaseStore machinery. toContentValues writes one row per meta, and readTickets rebuilds metas
 * from a cursor. The three finders each build a parameterized selection, run the query and pass
 * the cursor to readTickets, which also closes it. Booleans are stored as 1 or 0, and the
 * TicketMetaColumn enum is the single list of column names that both directions read from.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;

import java.util.ArrayList;
import java.util.List;

public class TicketMetaStore extends BaseStore {

	/**
	 * Public so other code can refer to the id column without an instance; it is also what
	 * getIdColumn reports to BaseStore.
	 */
	public static final String idColumn = TicketMetaColumn.META_ID.columnName;

	public TicketMetaStore(Context context, ServerConfigProvider serverConfigProvider) {
		super(context, serverConfigProvider);
	}

	@Override
	protected String getTableName() {
		return "ticket_meta";
	}

	@Override
	protected String getIdColumn() {
		return idColumn;
	}

	@Override
	protected ContentValues toContentValues(Object data) {
		// The cast assumes callers only pass TicketMeta instances; any other type throws
		// ClassCastException.
		TicketMeta meta = (TicketMeta) data;
		ContentValues values = new ContentValues();
		values.put(TicketMetaColumn.META_ID.columnName, meta.getMetaId());
		values.put(TicketMetaColumn.HOST.columnName, meta.getHost());
		values.put(TicketMetaColumn.PURCHASE_ID.columnName, meta.getTicketId());
		values.put(TicketMetaColumn.BACKEND_KEY.columnName, meta.getBackendKey());
		values.put(TicketMetaColumn.TITLE.columnName, meta.getTitle());
		values.put(TicketMetaColumn.DESCRIPTION.columnName, meta.getDescription());
		// SQLite has no boolean type, so true is stored as 1 and false as 0; readTickets reverses
		// this by comparing with 1.
		values.put(TicketMetaColumn.ANONYMOUS.columnName, meta.isAnonymous() ? 1 : 0);
		values.put(TicketMetaColumn.CUSTOMER_CODE.columnName, meta.getCustomerCode());
		values.put(TicketMetaColumn.VU_NAME.columnName, meta.getVUName());
		values.put(TicketMetaColumn.VU_ROLE.columnName, meta.getVURole());
		values.put(TicketMetaColumn.VALIDITY_BEGIN.columnName, meta.getValidityBegin());
		values.put(TicketMetaColumn.VALIDITY_END.columnName, meta.getValidityEnd());
		values.put(TicketMetaColumn.DISPLAY_VALID_END.columnName, meta.getDisplayValidEnd());
		values.put(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName, meta.getDisplayTicketTemplateEnd());
		values.put(TicketMetaColumn.VALID_DATETIME_STRING.columnName, meta.getValidDatetimeString());
		values.put(TicketMetaColumn.DISTRIBUTION_METHOD.columnName, meta.getDistributionMethod());
		values.put(TicketMetaColumn.PURCHASE_DATETIME.columnName, meta.getPurchaseDatetime());
		values.put(TicketMetaColumn.HAS_TEMPLATE.columnName, meta.hasTemplate() ? 1 : 0);
		return values;
	}

	/**
	 * Appends one TicketMeta per remaining cursor row to the caller's list, then closes the
	 * cursor, so callers must not reuse it. The mapping must stay column-for-column in step with
	 * toContentValues, or saved values come back empty or wrong.
	 */
	private void readTickets(Cursor cursor, List<TicketMeta> tickets) {
		TicketMeta meta;
		while (cursor.moveToNext()) {
			meta = new TicketMeta();
			meta.setMetaId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.META_ID.columnName)));
			meta.setHost(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.HOST.columnName)));
			meta.setTicketId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_ID.columnName)));
			meta.setBackendKey(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.BACKEND_KEY.columnName)));
			meta.setTitle(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.TITLE.columnName)));
			meta.setDescription(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.DESCRIPTION.columnName)));
			// Any stored value other than 1, including NULL, which getInt reads as 0, becomes
			// false.
			meta.setAnonymous(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.ANONYMOUS.columnName)) == 1 ? true : false);
			meta.setCustomerCode(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.CUSTOMER_CODE.columnName)));
			meta.setVUName(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_NAME.columnName)));
			meta.setVURole(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_ROLE.columnName)));
			meta.setValidityBegin(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_BEGIN.columnName)));
			meta.setValidityEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_END.columnName)));
			meta.setDisplayValidEnd(cursor.getLong(cursor
					.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.columnName)));
			meta.setDisplayTicketTemplateEnd(cursor.getLong(cursor
					.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName)));
			meta.setValidDatetimeString(cursor.getString(cursor
					.getColumnIndex(TicketMetaColumn.VALID_DATETIME_STRING.columnName)));
			meta.setDistributionMethod(cursor.getString(cursor
					.getColumnIndex(TicketMetaColumn.DISTRIBUTION_METHOD.columnName)));
			meta.setPurchaseDatetime(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_DATETIME
					.columnName)));
			meta.setTemplate(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.HAS_TEMPLATE.columnName)) == 1);
			tickets.add(meta);
		}
		// Closing happens only after the loop finishes; an exception while reading leaves the
		// cursor open.
		cursor.close();
	}

	/**
	 * Finds all tickets for the current backend in the local database.
	 * 
	 * @return all tickets for the current backend
	 */
	public List<TicketMeta> findByBackendKey() {
		List<TicketMeta> tickets = new ArrayList<TicketMeta>();
		// The backend id comes from BackendRegistry at call time, so switching the active backend
		// changes which rows this returns.
		String selection = TicketMetaColumn.BACKEND_KEY.columnName + " = ?";
		String[] whereArgs = new String[] { BackendRegistry.getActive().getId() };
		// Newest validity start comes first; among equal starts, the later purchase time wins.
		String sortOrder = TicketMetaColumn.VALIDITY_BEGIN.columnName + " DESC" + ", "
				+ TicketMetaColumn.PURCHASE_DATETIME + " DESC";
		Cursor cursor = database.query(getTableName(), null, selection, whereArgs, null, null, sortOrder);
		readTickets(cursor, tickets);
		return tickets;
	}

	/**
	 * Unlike findByBackendKey, the backend key is passed in rather than read from the active
	 * backend, and both conditions must match.
	 */
	public List<TicketMeta> findByHostAndBackendKey(String host, String backendKey) {
		List<TicketMeta> tickets = new ArrayList<TicketMeta>();
		String selection = TicketMetaColumn.HOST.columnName + " = ? AND " + TicketMetaColumn.BACKEND_KEY.columnName
				+ " = ?";
		String[] whereArgs = new String[] { host, backendKey };
		String sortOrder = TicketMetaColumn.VALIDITY_BEGIN.columnName + " DESC" + ", "
				+ TicketMetaColumn.PURCHASE_DATETIME + " DESC";
		Cursor cursor = database.query(getTableName(), null, selection, whereArgs, null, null, sortOrder);
		readTickets(cursor, tickets);
		return tickets;
	}

	public List<TicketMeta> findAnonymous() {
		List<TicketMeta> tickets = new ArrayList<TicketMeta>();
		String selection = TicketMetaColumn.BACKEND_KEY.columnName + " = ? AND "
				+ TicketMetaColumn.ANONYMOUS.columnName + " = ?";
		// The anonymous flag is matched as the string "1", which compares against the stored
		// integer 1 written by toContentValues.
		String[] whereArgs = new String[] { BackendRegistry.getActive().getId(), "1" };
		Cursor cursor = database.query(getTableName(), null, selection, whereArgs, null, null, null);
		readTickets(cursor, tickets);
		return tickets;
	}

	@Override
	public int getPriority(Object data) {
		// A null argument falls through to the base priority, the same as any non-anonymous meta.
		TicketMeta meta = (TicketMeta) data;
		if (meta == null) {
			return super.getPriority(data);
		}
		// Anonymous metas always get priority 0, regardless of the base class value.
		if (meta.isAnonymous()) {
			return 0;
		}
		return super.getPriority(data);
	}

	/**
	 * Column names of the ticket_meta table. AZTEC_CONTENT and PARAMETERS are declared here but
	 * are neither written by toContentValues nor read by readTickets.
	 */
	public enum TicketMetaColumn {

		META_ID("meta_id"), HOST("host"), PURCHASE_ID("purchase_id"), BACKEND_KEY("backend_key"), TITLE("title"), DESCRIPTION(
				"description"), ANONYMOUS("anonymous"), CUSTOMER_CODE("customer_code"), VU_NAME("vu_name"), VU_ROLE(
				"vu_role"), VALIDITY_BEGIN("validity_begin"), VALIDITY_END("validity_end"), DISPLAY_VALID_END(
				"display_valid_end"), DISPLAY_TICKET_TEMPLATE_END("display_ticket_template_end"), VALID_DATETIME_STRING(
				"valid_datetime_string"), HAS_TEMPLATE("has_template"), PURCHASE_DATETIME("purchase_datetime"), DISTRIBUTION_METHOD(
				"distribution_method"), @Deprecated
		AZTEC_CONTENT("aztec_content"), PARAMETERS("parameters");

		/**
		 * The SQL column name; the constant's own name differs in case and separators, so queries
		 * should use this field.
		 */
		public String columnName;

		private TicketMetaColumn(String columnName) {
			this.columnName = columnName;
		}
	}

}
