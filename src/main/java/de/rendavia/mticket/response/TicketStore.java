/*
 * Maps Ticket objects to and from rows of the "ticket" SQLite table via BaseStore, and offers
 * targeted updates and deletes. Most queries identify a ticket by host, purchase id and backend
 * key together. Template and Aztec content can be nulled without deleting the row. deleteTemplates
 * wraps repeated clearTemplate calls in one transaction, and deleteAnonymousTickets reaches into
 * ticket_meta through a subquery, so the two tables are linked by purchase id.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;

import java.util.ArrayList;
import java.util.List;

public class TicketStore extends BaseStore {

	public static final String idColumn = TicketColumn.TICKET_ID.columnName;

	public TicketStore(Context context, ServerConfigProvider serverConfigProvider) {
		super(context, serverConfigProvider);
	}

	@Override
	protected String getTableName() {
		return "ticket";
	}

	@Override
	protected String getIdColumn() {
		return idColumn;
	}

	@Override
	protected ContentValues toContentValues(Object data) {
		Ticket ticket = (Ticket) data;
		ContentValues values = new ContentValues();
		values.put(TicketColumn.TICKET_ID.columnName, ticket.getTicketId());
		values.put(TicketColumn.HOST.columnName, ticket.getHost());
		values.put(TicketColumn.PURCHASE_ID.columnName, ticket.getPurchaseId());
		values.put(TicketColumn.BACKEND_KEY.columnName, ticket.getBackendKey());
		values.put(TicketColumn.META.columnName, ticket.getMeta());
		values.put(TicketColumn.META_SIGNATURE.columnName, ticket.getMetaSignature());
		values.put(TicketColumn.TEMPLATE.columnName, ticket.getTemplate());
		values.put(TicketColumn.TEMPLATE_SIGNATURE.columnName, ticket.getTemplateSignature());
		values.put(TicketColumn.CERTIFICATE.columnName, ticket.getCertificate());
		values.put(TicketColumn.AZTEC_CONTENT.columnName, ticket.getAztecContent());
		return values;
	}

	/**
	 * Sets template and template signature to NULL for rows matching host, backend key and
	 * purchase id, keeping the rest of each row. Returns the number of updated rows, and 0 when
	 * purchaseId is null.
	 */
	public int clearTemplate(String host, String purchaseId, String backendKey) {
		int updatedRows = 0;
		if (purchaseId == null) {
			return updatedRows;
		}
		ContentValues values = new ContentValues();
		values.putNull(TicketColumn.TEMPLATE.columnName);
		values.putNull(TicketColumn.TEMPLATE_SIGNATURE.columnName);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(TicketColumn.HOST.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.BACKEND_KEY.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.PURCHASE_ID.columnName + " = ?");
		// The argument order must follow the placeholder order above: host, backend key, purchase
		// id.
		String[] whereArgs = new String[] { host, backendKey, purchaseId };
		updatedRows = database.update(getTableName(), values, whereClause.toString(), whereArgs);
		return updatedRows;
	}

	/**
	 * Deletes every ticket, on any host or backend, whose purchase id has an anonymous row in
	 * ticket_meta. Returns the number of deleted rows.
	 */
	public int deleteAnonymousTickets() {
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(TicketColumn.PURCHASE_ID.columnName + " IN");
		// The table name "ticket_meta" is written literally here and must match
		// TicketMetaStore.getTableName().
		whereClause.append(" (SELECT " + TicketMetaStore.TicketMetaColumn.PURCHASE_ID);
		whereClause.append(" FROM ticket_meta");
		whereClause.append(" WHERE " + TicketMetaStore.TicketMetaColumn.ANONYMOUS + " = 1)");
		// No placeholders are used, so null is passed as the where args.
		return database.delete(getTableName(), whereClause.toString(), null);
	}

	/**
	 * Returns null when no row matches. If several rows match, each replaces the previous one, so
	 * the last row read is returned.
	 */
	public Ticket findTicket(String host, String purchaseId, String backendKey) {
		Ticket ticket = null;
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(TicketColumn.HOST.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.PURCHASE_ID.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.BACKEND_KEY.columnName + " = ?");
		String[] selectionArgs = new String[] { host, purchaseId, backendKey };
		Cursor cursor = database.query(getTableName(), null, whereClause.toString(), selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			ticket = new Ticket();
			ticket.setTicketId(cursor.getString(cursor.getColumnIndex(TicketColumn.TICKET_ID.columnName)));
			ticket.setHost(cursor.getString(cursor.getColumnIndex(TicketColumn.HOST.columnName)));
			ticket.setPurchaseId(cursor.getString(cursor.getColumnIndex(TicketColumn.PURCHASE_ID.columnName)));
			ticket.setBackendKey(cursor.getString(cursor.getColumnIndex(TicketColumn.BACKEND_KEY.columnName)));
			ticket.setMeta(cursor.getString(cursor.getColumnIndex(TicketColumn.META.columnName)));
			ticket.setMetaSignature(cursor.getString(cursor.getColumnIndex(TicketColumn.META_SIGNATURE.columnName)));
			ticket.setTemplate(cursor.getString(cursor.getColumnIndex(TicketColumn.TEMPLATE.columnName)));
			ticket.setTemplateSignature(cursor.getString(cursor
					.getColumnIndex(TicketColumn.TEMPLATE_SIGNATURE.columnName)));
			ticket.setCertificate(cursor.getString(cursor.getColumnIndex(TicketColumn.CERTIFICATE.columnName)));
			ticket.setAztecContent(cursor.getString(cursor.getColumnIndex(TicketColumn.AZTEC_CONTENT.columnName)));
		}
		cursor.close();
		return ticket;
	}

	/**
	 * Clears AztecContent from database.
	 */
	public void clearAztecContent(String host, String purchaseId, String backendKey) {
		// Leaves every other column untouched and returns nothing; the caller cannot tell whether
		// any row matched.
		ContentValues values = new ContentValues();
		values.putNull(TicketColumn.AZTEC_CONTENT.columnName);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(TicketColumn.HOST.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.PURCHASE_ID.columnName + " = ?");
		whereClause.append(" AND ");
		whereClause.append(TicketColumn.BACKEND_KEY.columnName + " = ?");
		String[] whereArgs = new String[] { host, purchaseId, backendKey };
		database.update(getTableName(), values, whereClause.toString(), whereArgs);
	}

	/**
	 * Deletes the tickets of the given host and backend whose purchase ids are
	 * in the given list.
	 * 
	 * @param host
	 * @param purchaseIds
	 * @param backendKey
	 * @return number of deleted rows
	 */
	public int deleteTickets(String host, List<String> purchaseIds, String backendKey) {
		int deletedRows = 0;
		// A null or empty list skips the delete and returns 0.
		if (purchaseIds != null && purchaseIds.size() > 0) {
			List<String> whereArgs = new ArrayList<String>(purchaseIds.size() + 1);
			whereArgs.add(host);
			whereArgs.add(backendKey);
			// Host and backend key come first, matching the first two placeholders, followed by
			// the purchase ids in list order.
			whereArgs.addAll(purchaseIds);

			StringBuilder builder = new StringBuilder();
			builder.append(TicketColumn.HOST.columnName + " = ? AND " + TicketColumn.BACKEND_KEY.columnName + " = ? AND (");
			// The first id gets a bare "purchase_id = ?" and each further one an " OR " prefix.
			// Example: ids [a, b] give "host = ? AND backend_key = ? AND (purchase_id = ? OR
			// purchase_id = ? )" with args [host, backendKey, a, b].
			for (int i = 0; i < purchaseIds.size(); i++) {
				if (i == 0) {
					builder.append(TicketColumn.PURCHASE_ID.columnName + " = ?");
					continue;
				}
				builder.append(MessageBuilder.start(" OR ").append(TicketColumn.PURCHASE_ID.columnName).append(" = ? ").toString());
			}
			builder.append(")");

			LogCat.v("de.rendavia.mticket.response.e0", "Delete Query: " + builder.toString());
			LogCat.v("de.rendavia.mticket.response.e0", "Where Args: ");

			for (String arg : whereArgs) {
				LogCat.v("de.rendavia.mticket.response.e0", arg);
			}
			deletedRows = (database.delete(getTableName(), builder.toString(),
					(String[]) whereArgs.toArray(new String[whereArgs.size()])));
		}

		return deletedRows;
	}

	public int deleteTemplates(List<TicketMeta> metas) {
		int deletedRows = 0;
		if (metas == null) {
			return deletedRows;
		}
		// All clearTemplate updates run in one transaction, so they are committed together.
		database.beginTransaction();
		try {
			for (TicketMeta meta : metas) {
				// The meta's ticket id is passed as the purchase id, matching how TicketMetaStore
				// stores getTicketId in its purchase_id column.
				deletedRows += clearTemplate(meta.getHost(), meta.getTicketId(), meta.getBackendKey());
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			LogCat.e("e0",
					e.getClass().getSimpleName() + " in deleteTemplates(List<BaseTicketMeta>): " + e.getMessage());
		} finally {
			database.endTransaction();
		}
		return deletedRows;
	}

	/**
	 * Column names of the ticket table; toContentValues and findTicket both use every constant, so
	 * a new column must be added to both.
	 */
	public enum TicketColumn {
		TICKET_ID("ticket_id"), HOST("host"), PURCHASE_ID("purchase_id"), BACKEND_KEY("backend_key"), META("meta"), META_SIGNATURE(
				"meta_signature"), TEMPLATE("template"), TEMPLATE_SIGNATURE("template_signature"), CERTIFICATE(
				"certificate"), AZTEC_CONTENT("aztec_content");

		public String columnName;

		private TicketColumn(String columnName) {
			this.columnName = columnName;
		}
	}
}
