/*
 * Maps annotated entity classes onto SQLite tables by reflection, through one process-wide
 * instance that owns the DatabaseHelper. Writes turn an object's fields into ContentValues
 * (loadContentValues with addFieldValue) or into bindings of a compiled statement (bulkInsert with
 * addFieldStatement). Reads build a SELECT with generateObjectQuery and fill fresh instances row
 * by row through setSelectValue. Column names come from getFieldColumnName and keys from
 * getIdField. getColumns, generateObjectQuery and bulkInsert each walk declared fields in the
 * order getDeclaredFields returns them, which is how bulkInsert's parameter positions line up with
 * the column list.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.DateFormat;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumns;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

/**
 * Holds no entity state of its own; each data operation asks the helper for the database and reads
 * the entity's annotations afresh, so no entity needs registering before use.
 */
public final class EntityManager {
    /**
     * Created once in the constructor and shared by every operation and reset method.
     */
    private DatabaseHelper helper;

    public DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private EntityManager(Context context){
        helper = new DatabaseHelper(context);
    }

    private static EntityManager instance;

    /**
     * Lazily creates the single instance; synchronized so two threads arriving first cannot build
     * two helpers. Later calls ignore their context argument and return the instance built from
     * the first one.
     */
    static synchronized EntityManager getInstance(Context context){
        if (instance == null){
            instance = new EntityManager(context);
        }

        return instance;
    }

    <T> T save(T object) throws DataBaseException {
        // Inserts the object's mapped values, then reads the row back by the rowid that insert
        // returns, so the result also carries column defaults and generated keys the object
        // lacked. When insert fails it returns -1, no row matches, and get(0) throws, which leaves
        // as DataBaseException.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            String tableName = getTableName(object.getClass());

            long id = db.insert(tableName, null, loadContentValues(object));

            // The cast is unchecked: getByWhere builds rows of object.getClass(), which is T or a
            // subclass of it.
            return (T) getByWhere(object.getClass(), "rowid = " + id, null).get(0);
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        }
    }

    <T> void saveWithoutReturn(T object) throws DataBaseException {
        // Same insert as save without the read-back, so it costs one statement; the row id that
        // insert returns, -1 on failure, is discarded.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            String tableName = getTableName(object.getClass());

            db.insert(tableName, null, loadContentValues(object));
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        }
    }

    <T> void bulkInsert(List<T> objectList, Class<T> clazz) throws DataBaseException {
        // Inserts many objects with one compiled INSERT OR IGNORE statement inside one
        // transaction; a row that hits a constraint conflict is skipped rather than failing the
        // batch. Exceptions raised here, before the try, reach the caller unwrapped.
        SQLiteDatabase db = helper.getWritableDatabase();
        String tableName = getTableName(clazz);
        // This order fixes the ? positions; the binding loop below must visit fields in the same
        // order and count positions the same way.
        List<String> columns = getColumns(clazz);
        StringBuilder sql = new StringBuilder("INSERT OR IGNORE INTO ");
        sql.append(tableName).append(" (");
        StringBuilder substitutions = new StringBuilder();
        // Separators go before all entries but the last, e.g. columns [id, nome] give INSERT OR
        // IGNORE INTO tableName (id, nome) VALUES (?,?);
        int i = 1;
        for (String column : columns){
            sql.append(column);
            substitutions.append("?");
            if (i<columns.size()){
                sql.append(", ");
                substitutions.append(",");
            }
            i++;
        }
        sql.append(") VALUES (");
        sql.append(substitutions.toString()).append(");");
        // Compiled once and reused for every object, so only the bindings change from row to row.
        SQLiteStatement statement = db.compileStatement(sql.toString());
        // The transaction makes the batch atomic: if any row throws, endTransaction in finally
        // runs without setTransactionSuccessful and every row inserted so far rolls back.
        db.beginTransaction();
        try {
            for (T object : objectList){
                // Clearing resets every position to NULL, so a null field, which addFieldStatement
                // leaves unbound, is stored as NULL instead of the previous object's value.
                statement.clearBindings();
                // y is the 1-based parameter position; it advances once per mapped field, or once
                // per column for embedded ids and JoinColumns, matching the order getColumns
                // produced.
                int y = 1;
                for (Field field : object.getClass().getDeclaredFields()){
                    field.setAccessible(true);
                    Transient t = field.getAnnotation(Transient.class);
                    // Same filter as getColumns: transient, synthetic ($) and serialVersionUID
                    // fields have no column and take no position.
                    if (t == null && !field.getName().contains("$") && !field.getName().equalsIgnoreCase("serialversionuid")){
                        Column a = field.getAnnotation(Column.class);
                        if (a != null){
                            addFieldStatement(y, statement, field, object);
                        } else {
                            JoinColumn jc = field.getAnnotation(JoinColumn.class);
                            if (jc != null){
                                // A JoinColumn stores the referenced entity's id, read from the
                                // related object; a null related object binds nothing, so the
                                // column gets NULL.
                                Field idField = getIdField(field.getType());
                                addFieldStatement(y, statement, idField, field.get(object));
                            } else {
                                EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
                                if (eid != null){
                                    // Only fields with a column take a position, as in getColumns.
                                    for (Field idField : getEmbeddedIdColumnFields(field.getType())){
                                        idField.setAccessible(true);
                                        addFieldStatement(y, statement, idField, field.get(object));
                                        y++;
                                    }
                                    // continue skips the shared y++ below because this loop
                                    // already advanced y once per column.
                                    continue;
                                } else {
                                    JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                                    if (joinColumns != null){
                                        for (JoinColumn embeddedColumn : joinColumns.value()){
                                            String column = embeddedColumn.referencedColumnName();
                                            // The field is found on the related type by
                                            // referencedColumnName, its value read from the
                                            // related object, and bound at this entity's position
                                            // for that column.
                                            Field colField = getFieldByColumn(column, field.getType());
                                            addFieldStatement(y, statement, colField, field.get(object));
                                            y++;
                                        }
                                        continue;
                                    } else {
                                        // Unannotated fields bind like Column fields; getColumns
                                        // lists them under their lowercased field name.
                                        addFieldStatement(y, statement, field, object);
                                    }
                                }
                            }
                        }
                        y++;
                    }
                }
                // One execute per object; a row ignored by OR IGNORE raises nothing here.
                statement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e){
            throw new DataBaseException(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    <T> List<T> select(Class<T> clazz, String sql) throws DataBaseException {
        // Runs caller-supplied SQL and maps each row to a new instance made with the class's
        // no-argument constructor, matching result columns to fields by column name. A field whose
        // column is absent from the result is set to null.
        try {
            List<T> list = new ArrayList<>();

            SQLiteDatabase db = helper.getReadableDatabase();
            // No bind arguments: sql must already hold its values as literals.
            Cursor c = db.rawQuery(sql, null);

            while (c.moveToNext()){
                T object = clazz.newInstance();

                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields){
                    Transient t = field.getAnnotation(Transient.class);
                    // Transient fields are skipped, keeping whatever the constructor set.
                    if (t == null){
                        field.setAccessible(true);

                        EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
                        // An embedded id is rebuilt as a new id object whose fields are read from
                        // the same row under their own column names.
                        if (eid != null){
                            Object obj = field.getType().newInstance();
                            Field[] idFields = obj.getClass().getDeclaredFields();
                            for (Field idField : idFields){
                                idField.setAccessible(true);
                                setSelectValue(idField, obj, c, null);
                            }

                            field.set(object, obj);
                        } else {
                            JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                            // For JoinColumns only the related entity's id is rebuilt: a new
                            // related object gets a new id object, each id field read from this
                            // row under the JoinColumn name and found on the id class by
                            // referencedColumnName. The related object's other fields stay as its
                            // constructor left them.
                            if (joinColumns != null){
                                Object obj = field.getType().newInstance();
                                Field idField = getIdField(field.getType());
                                Object id = idField.getType().newInstance();
                                for (JoinColumn column : joinColumns.value()){
                                    String idColumn = column.referencedColumnName();
                                    Field colField = getFieldByColumn(idColumn, idField.getType());
                                    String fieldName = column.name();
                                    setSelectValue(colField, id, c, fieldName);
                                }
                                idField.set(obj, id);
                                field.set(object, obj);
                            } else {
                                // Plain, Column and single JoinColumn fields; a JoinColumn whose
                                // type is an entity ends in the fallback branch of setSelectValue.
                                setSelectValue(field, object, c, null);
                            }
                        }
                    }
                }

                list.add(object);
            }

            c.close();

            return list;
        } catch (Exception e){
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * Runs a statement that returns no rows, such as DDL, DELETE or UPDATE, with no bind
     * arguments.
     */
    void executeNativeQuery(String query) throws DataBaseException {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            db.execSQL(query);
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * Returns the first column of the first row, so the query should yield one numeric value, e.g.
     * SELECT COUNT(*) FROM t; a query returning no rows throws, and that is wrapped too.
     */
    Long executeNativeQueryCount(String query) throws DataBaseException {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            SQLiteStatement st = db.compileStatement(query);
            return st.simpleQueryForLong();
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * Reads one column of the current cursor row into field on object, converting by the field's
     * declared type. columnName overrides the field's own mapping; callers pass it when the name
     * comes from a JoinColumn instead of the field. A missing column and SQL NULL both give null.
     */
    private <T> void setSelectValue(Field field, T object, Cursor c, String columnName) throws IllegalAccessException, ParseException, InstantiationException, DataBaseException {
        if (columnName == null){
            columnName = getFieldColumnName(field);
        }

        // A serialVersionUID field maps to the lowercase name serialversionuid and so is never
        // read.
        if (!columnName.equals("serialversionuid")){
            int index = c.getColumnIndex(columnName);
            if (index == -1){
                field.set(object, null);
            } else {
                // getString returns null for SQL NULL, so checking it before the typed getters
                // makes NULL map to null for every field type.
                if (c.getString(index)==null){
                    field.set(object, null);
                } else {
                    if (field.getType().equals(String.class)){
                        field.set(object, c.getString(index));
                    } else if (field.getType().equals(Integer.class)){
                        field.set(object, c.getInt(index));
                    } else if (field.getType().equals(Long.class)){
                        field.set(object, c.getLong(index));
                    } else if (field.getType().equals(Double.class)){
                        field.set(object, c.getDouble(index));
                    } else if (field.getType().equals(BigDecimal.class)) {
                        // Parsed from the column's text, which is the toString form both write
                        // paths store.
                        field.set(object, new BigDecimal(c.getString(index)));
                    } else if (field.getType().equals(Float.class)){
                        field.set(object, c.getFloat(index));
                    } else if (field.getType().equals(Boolean.class)) {
                        // Both writes store true as 1; the text "true" also reads as true. Every
                        // other non-null value reads as false.
                        field.set(object, c.getString(index).equals("1") || c.getString(index).equals("true"));
                    } else if (field.getType().equals(Calendar.class)){     // Quando está no tipo Calendar (Date e Calendar no banco), carrega aqui
                        // Same pattern choice as addFieldValue and addFieldStatement, so a value
                        // they stored parses back here.
                        String dfValue;
                        DateFormat dfAnnot = field.getAnnotation(DateFormat.class);
                        if (dfAnnot != null){
                            dfValue = dfAnnot.format();
                        } else {
                            dfValue = "yyyy-MM-dd HH:mm:ss.SSS";
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat(dfValue);
                        Calendar calendar = Calendar.getInstance();

                        String data = c.getString(index);

                        if (data != null){
                            try {
                                // If the text does not fit that pattern, a second attempt uses
                                // EFormatoData.DATE_QUERY; a failure there too escapes as
                                // ParseException and is wrapped by the calling read method.
                                calendar.setTimeInMillis(sdf.parse(data).getTime());
                            } catch (ParseException e){
                                SimpleDateFormat sdf2 = new SimpleDateFormat(EFormatoData.DATE_QUERY.getPadrao());
                                calendar.setTimeInMillis(sdf2.parse(data).getTime());
                            }
                            field.set(object, calendar);
                        }
                    } else if (field.getType().isEnum()){
                        // Enums match by toString, the same text the writers store; text matching
                        // no constant gives null.
                        field.set(object, getEnum(field.getType(), c.getString(index)));
                    } else {
                        // Any other type is taken as a related entity: a new instance gets only
                        // its id field, read from this field's own column, so the related object
                        // holds the foreign key and nothing else.
                        Object value = field.getType().newInstance();
                        Field idField = getIdField(value.getClass());
                        setSelectValue(idField, value, c, getFieldColumnName(field));
                        field.set(object, value);
                    }
                }
            }
        }
    }

    /**
     * The one column mapping shared by reads and writes: Column name, else JoinColumn name, else
     * the field name lowercased, e.g. field dataCadastro maps to datacadastro.
     */
    private String getFieldColumnName(Field field){
        Column c = field.getAnnotation(Column.class);
        if (c != null){
            return c.name();
        } else {
            JoinColumn jc = field.getAnnotation(JoinColumn.class);

            if (jc != null){
                return jc.name();
            } else {
                return field.getName().toLowerCase();
            }
        }
    }

    /**
     * Puts one field of object into values under fieldName. A null object or null value adds no
     * key, so insert uses the column default and update leaves that column unchanged. Only the
     * listed types are written; a field of any other type, primitives included, adds nothing.
     */
    private <T> void addFieldValue(ContentValues values, String fieldName, Field field, T object) throws IllegalAccessException {
        if (object != null){
            if (field.get(object)!=null){
                if (field.getType().equals(String.class)){
                    values.put(fieldName, (String) field.get(object));
                } else if (field.getType().equals(Integer.class)){
                    values.put(fieldName, (Integer) field.get(object));
                } else if (field.getType().equals(Long.class)){
                    values.put(fieldName, (Long) field.get(object));
                } else if (field.getType().equals(Double.class)){
                    values.put(fieldName, (Double) field.get(object));
                } else if (field.getType().equals(BigDecimal.class)){
                    // BigDecimal is stored as its toString text.
                    values.put(fieldName, (field.get(object)).toString());
                } else if (field.getType().equals(Float.class)){
                    values.put(fieldName, (Float) field.get(object));
                } else if (field.getType().equals(Boolean.class)){
                    values.put(fieldName, (Boolean) field.get(object));
                } else if (field.getType().equals(Calendar.class)){   // Quando está no tipo Calendar (Date e Calendar no banco), salva aqui
                    String dfValue;
                    DateFormat dfAnnot = field.getAnnotation(DateFormat.class);
                    if (dfAnnot != null){
                        dfValue = dfAnnot.format();
                    } else {
                        dfValue = "yyyy-MM-dd HH:mm:ss.SSS";
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(dfValue);

                    Calendar calendar = (Calendar) field.get(object);

                    if (calendar!=null){
                        values.put(fieldName, sdf.format(calendar.getTime()));
                    }
                } else if (field.getType().isEnum()){
                    values.put(fieldName, field.get(object).toString());
                }
            }
        }
    }

    /**
     * Statement counterpart of addFieldValue: binds the field's value at 1-based position i with
     * the same type rules. Values it skips stay NULL only because bulkInsert clears bindings
     * before each row.
     */
    private <T> void addFieldStatement(int i, SQLiteStatement statement, Field field, T object) throws IllegalAccessException {
        if (object != null) {
            if (field.get(object) != null) {
                if (field.getType().equals(String.class)) {
                    statement.bindString(i, (String) field.get(object));
                } else if (field.getType().equals(Integer.class)) {
                    statement.bindLong(i, (Integer) field.get(object));
                } else if (field.getType().equals(Long.class)) {
                    statement.bindLong(i, (Long) field.get(object));
                } else if (field.getType().equals(Double.class)) {
                    statement.bindDouble(i, (Double) field.get(object));
                } else if (field.getType().equals(BigDecimal.class)) {
                    statement.bindString(i, (field.get(object)).toString());
                } else if (field.getType().equals(Float.class)) {
                    // Float widens to double for binding.
                    statement.bindDouble(i, (Float) field.get(object));
                } else if (field.getType().equals(Boolean.class)) {
                    statement.bindLong(i, (Boolean) field.get(object)?1:0);
                } else if (field.getType().equals(Calendar.class)) {   // Quando está no tipo Calendar (Date e Calendar no banco), salva aqui
                    String dfValue;
                    DateFormat dfAnnot = field.getAnnotation(DateFormat.class);
                    if (dfAnnot != null) {
                        dfValue = dfAnnot.format();
                    } else {
                        dfValue = "yyyy-MM-dd HH:mm:ss.SSS";
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(dfValue);

                    Calendar calendar = (Calendar) field.get(object);

                    if (calendar != null) {
                        statement.bindString(i, sdf.format(calendar.getTime()));
                    }
                } else if (field.getType().isEnum()) {
                    statement.bindString(i, field.get(object).toString());
                }
            }
        }
    }

    /**
     * Returns the first declared field carrying Id or EmbeddedId, already made accessible, or
     * throws DataBaseException. Update, delete, initialize, getById and JoinColumn mapping all
     * depend on a class having one.
     */
    private <T> Field getIdField(Class<T> clazz) throws DataBaseException {
        for (Field field : clazz.getDeclaredFields()){
            field.setAccessible(true);
            Id id = field.getAnnotation(Id.class);
            EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
            if (id != null || eid != null){
                return field;
            }
        }
        throw new DataBaseException(clazz.getName() + " has no id column");
    }

    /**
     * Table annotation name, else the simple class name lowercased, e.g. class Produto maps to
     * produto.
     */
    private <T> String getTableName(Class<T> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null){
            return table.name();
        }

        return clazz.getSimpleName().toLowerCase();
    }

    /**
     * Linear search by toString rather than name(), so it matches the text the write paths store;
     * returns null when no constant matches or name is null.
     */
    private <T> T getEnum(Class<T> clazz, String name){
        for (T obj : clazz.getEnumConstants()){
            if (obj.toString().equals(name)){
                return obj;
            }
        }
        return null;
    }

    <T> boolean delete(T object) throws DataBaseException {
        // Deletes the row matching the object's id. A single id is bound as a parameter; an
        // embedded id is written into the WHERE as literals by generateWhere, so whereParams stays
        // null.
        long x;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            String tableName = getTableName(object.getClass());
            Field idField = getIdField(object.getClass());
            StringBuilder where = new StringBuilder();
            String[] whereParams = null;

            EmbeddedId eid = idField.getAnnotation(EmbeddedId.class);
            if (eid == null){
                whereParams = new String[1];
                // A null id throws here and surfaces as DataBaseException.
                whereParams[0] = String.valueOf(idField.get(object).toString());
                where.append(getFieldColumnName(idField));
                where.append(" = ?");
            } else {
                int y = 0;
                int m = 0;
                // m counts the id class's mapped fields first so AND goes only between conditions,
                // e.g. parts a and b give a = ... AND b = ...
                Field[] embeddedFields = idField.getType().getDeclaredFields();
                for (Field ef : embeddedFields){
                    ef.setAccessible(true);
                    if (!ef.getName().contains("$") && !ef.getName().equalsIgnoreCase("serialversionuid")){
                        m++;
                    }
                }
                for (Field ef : embeddedFields){
                    ef.setAccessible(true);
                    if (!ef.getName().contains("$") && !ef.getName().equalsIgnoreCase("serialversionuid")){
                        where.append(generateWhere(ef, ef.get(idField.get(object))));
                        if (y<m-1){
                            where.append(" AND ");
                        }
                        y++;
                    }
                }
            }

            x = db.delete(tableName, where.toString(), whereParams);
        } catch (Exception e){
            e.printStackTrace();
            throw new DataBaseException(e.getMessage());
        }
        // True only when exactly one row went; deleting duplicates that share the key also returns
        // false although rows were removed.
        return x==1;
    }

    <T> boolean atualizar(T object) throws DataBaseException {
        // Updates the row matched by the object's id with every non-null mapped value and returns
        // true only when exactly one row changed. Null fields are absent from the ContentValues
        // and keep their stored values.
        long x;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            String tableName = getTableName(object.getClass());
            Field idField = getIdField(object.getClass());
            StringBuilder where = new StringBuilder();
            String[] whereParams;
            ContentValues values = loadContentValues(object);

            EmbeddedId eid = idField.getAnnotation(EmbeddedId.class);
            if (eid == null){
                whereParams = new String[1];
                whereParams[0] = String.valueOf(idField.get(object).toString());
                where.append(getFieldColumnName(idField));
                where.append(" = ?");
            } else {
                // Embedded id parts become parameters in getEmbeddedIdColumnFields order, e.g.
                // parts codigo and loja give codigo = ? AND loja = ? with two parameters.
                List<Field> idFields = getEmbeddedIdColumnFields(idField.getType());
                whereParams = new String[idFields.size()];
                int y = 1;
                for (Field field : idFields) {
                    field.setAccessible(true);
                    // y is 1-based, so whereParams[y-1] keeps each parameter aligned with its ?
                    // mark; a null part throws and is wrapped.
                    whereParams[y-1] = field.get(idField.get(object)).toString();
                    where.append(getFieldColumnName(field));
                    where.append(" = ?");
                    if (y<idFields.size()){
                        where.append(" AND ");
                    }
                    y++;
                }
            }

            x = db.update(tableName, values, where.toString(), whereParams);
        } catch (Exception e){
            throw new DataBaseException(e.getMessage());
        }
        return x==1;
    }

    /**
     * Builds insert and update values from each non-transient field with the same mapping
     * getColumns uses: Column name, JoinColumn to the related id, embedded id parts, JoinColumns
     * parts, else the lowercased field name.
     */
    private <T> ContentValues loadContentValues(T object) throws IllegalAccessException, DataBaseException {
        ContentValues values = new ContentValues();
        Column c;
        for (Field field : object.getClass().getDeclaredFields()){
            field.setAccessible(true);
            Transient t = field.getAnnotation(Transient.class);

            if (t == null){
                c = field.getAnnotation(Column.class);
                if (c != null){
                    addFieldValue(values, c.name(), field, object);
                } else {
                    JoinColumn jc = field.getAnnotation(JoinColumn.class);

                    if (jc != null){
                        Field idField = getIdField(field.getType());
                        // The id is read from the related object; a null related object adds
                        // nothing.
                        addFieldValue(values, jc.name(), idField, field.get(object));
                    } else {
                        EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
                        if (eid != null){
                            // Every declared field of the id class is visited; fields of a type
                            // addFieldValue does not handle, such as a primitive long
                            // serialVersionUID, add nothing.
                            for (Field f : field.getType().getDeclaredFields()){
                                f.setAccessible(true);
                                addFieldValue(values, getFieldColumnName(f), f, field.get(object));
                            }
                        } else {
                            JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                            if (joinColumns != null){
                                for (JoinColumn joinColumn : joinColumns.value()){
                                    String column = joinColumn.referencedColumnName();
                                    // The value comes from the related object's field whose column
                                    // matches referencedColumnName and is stored under this
                                    // entity's JoinColumn name.
                                    Field colField = getFieldByColumn(column, field.getType());
                                    String fieldColumnName = joinColumn.name();
                                    addFieldValue(values, fieldColumnName, colField, field.get(object));
                                }
                            } else {
                                addFieldValue(values, field.getName().toLowerCase(), field, object);
                            }
                        }
                    }
                }
            }
        }

        return values;
    }

    /**
     * The fields of an embedded id class that have a column: the serialization constant and
     * synthetic fields have none.
     */
    private List<Field> getEmbeddedIdColumnFields(Class<?> idClass){
        List<Field> fields = new ArrayList<>();
        for (Field field : idClass.getDeclaredFields()){
            if (!field.getName().contains("$") && !field.getName().equalsIgnoreCase("serialversionuid")){
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Finds the field on clazz whose Column name, or lowercased name when it has no Column, equals
     * column; returns null when none matches.
     */
    private <T> Field getFieldByColumn(String column, Class<T> clazz){
        for (Field field : clazz.getDeclaredFields()){
            field.setAccessible(true);
            Column c = field.getAnnotation(Column.class);
            if (c != null){
                if (c.name().equals(column)){
                    return field;
                }
            } else {
                if (column.equals(field.getName().toLowerCase())){
                    return field;
                }
            }

        }

        return null;
    }

    <T> void initialize(T obj) throws DataBaseException {
        // Reloads obj in place from the row matching its id; a null obj is ignored. If no row
        // matches, obj keeps its values; if several match, each is applied in turn and the last
        // one wins.
        if (obj != null){
            try {
                String query = generateObjectQuery(obj.getClass());

                Field idField = getIdField(obj.getClass());
                // Appends a WHERE to the generated SELECT, e.g. SELECT rowid, id, nome FROM
                // cliente WHERE id = ? with the id as the only parameter.
                StringBuilder where = new StringBuilder(query);
                where.append(" WHERE ");
                String[] whereParams;

                EmbeddedId eid = idField.getAnnotation(EmbeddedId.class);
                if (eid == null){
                    whereParams = new String[1];
                    // A null id throws here and surfaces as DataBaseException.
                    whereParams[0] = idField.get(obj).toString();
                    where.append(getFieldColumnName(idField));
                    where.append(" = ?");
                } else {
                    List<Field> idFields = getEmbeddedIdColumnFields(idField.getType());
                    whereParams = new String[idFields.size()];
                    int y = 1;
                    for (Field field : idFields) {
                        field.setAccessible(true);
                        whereParams[y-1] = field.get(idField.get(obj)).toString();
                        where.append(getFieldColumnName(field));
                        where.append(" = ?");
                        if (y<idFields.size()){
                            where.append(" AND ");
                        }
                        y++;
                    }
                }

                SQLiteDatabase db = helper.getReadableDatabase();

                Cursor c = db.rawQuery(where.toString(), whereParams);

                while (c.moveToNext()){
                    Field[] fields = obj.getClass().getDeclaredFields();
                    for (Field field : fields){
                        field.setAccessible(true);

                        EmbeddedId eid2 = field.getAnnotation(EmbeddedId.class);
                        // Embedded id and JoinColumns fields are rebuilt the same way as in
                        // select.
                        if (eid2 != null){
                            Object o = field.getType().newInstance();
                            Field[] idFields = o.getClass().getDeclaredFields();

                            for (Field idField2 : idFields){
                                idField2.setAccessible(true);
                                setSelectValue(idField2, o, c, null);
                            }
                            field.set(obj, o);
                        } else {
                            JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                            if (joinColumns != null){
                                Object o = field.getType().newInstance();
                                Field idField3 = getIdField(field.getType());
                                Object id = idField3.getType().newInstance();
                                for (JoinColumn column : joinColumns.value()){
                                    String idColumn = column.referencedColumnName();
                                    Field colField = getFieldByColumn(idColumn, idField3.getType());
                                    String fieldName = column.name();
                                    setSelectValue(colField, id, c, fieldName);
                                }
                                idField3.set(o, id);
                                field.set(obj, o);
                            } else {
                                setSelectValue(field, obj, c, null);
                            }
                        }
                    }
                }

                c.close();

            } catch (Exception e){
                throw new DataBaseException(e.getMessage());
            }
        }
    }

    /**
     * Builds SELECT rowid, then one column per mapped field in declaration order, then FROM the
     * table. j counts mapped fields so the last one gets a space instead of a comma, e.g. fields
     * id, nome and a Transient one give SELECT rowid, id, nome FROM cliente.
     */
    private <T> String generateObjectQuery(Class<T> clazz) throws DataBaseException {
        try {
            Field[] fields = clazz.getDeclaredFields();

            StringBuilder sql = new StringBuilder();
            String fieldName;

            sql.append("SELECT rowid, ");

            int j = 0;
            for (Field field1 : fields){
                Transient t1 = field1.getAnnotation(Transient.class);
                if (t1 == null && !field1.getName().contains("$") && !field1.getName().equalsIgnoreCase("serialversionuid")){
                    j++;
                }
            }

            int i = 1;
            for (Field field : fields){
                Transient t = field.getAnnotation(Transient.class);
                if (t == null && !field.getName().contains("$") && !field.getName().equalsIgnoreCase("serialversionuid")){
                    EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
                    if (eid != null){
                        Field[] idFields = field.getType().getDeclaredFields();
                        // k counts the id class's mapped fields so its columns are comma-joined
                        // with no trailing comma; the outer separator follows after them.
                        int k = 0;
                        for (Field idField : idFields){
                            if (!idField.getName().contains("$") && !idField.getName().equalsIgnoreCase("serialversionuid")){
                                k++;
                            }
                        }
                        int l = 1;
                        for (Field idField : idFields){
                            if (!idField.getName().contains("$") && !idField.getName().equalsIgnoreCase("serialversionuid")){
                                fieldName = getFieldColumnName(idField);
                                sql.append(fieldName);
                                if (l != k){
                                    sql.append(", ");
                                }
                                l++;
                            }
                        }
                    } else {
                        JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                        if (joinColumns != null){
                            // Each JoinColumn contributes its own name, comma-joined within this
                            // field.
                            int h = 1;
                            for (JoinColumn joinColumn : joinColumns.value()){
                                fieldName = joinColumn.name();
                                sql.append(fieldName);
                                if (h != joinColumns.value().length){
                                    sql.append(", ");
                                }
                                h++;
                            }
                        } else {
                            fieldName = getFieldColumnName(field);
                            sql.append(fieldName);
                        }
                    }

                    if (i != j){
                        sql.append(", ");
                    } else {
                        sql.append(" ");
                    }

                    i++;
                }
            }

            sql.append("FROM ");
            sql.append(getTableName(clazz));

            Log.d("SQL genObjectQuery ", sql.toString());

            return sql.toString();
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * Column names in the order generateObjectQuery selects them and bulkInsert binds them; a
     * change to the mapping here must match both.
     */
    private <T> List<String> getColumns(Class<T> clazz){
        List<String> columns = new ArrayList<>();
        java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
        String fieldName;

        int j = 0;
        for (java.lang.reflect.Field field1 : fields){
            Transient t1 = field1.getAnnotation(Transient.class);
            if (t1 == null && !field1.getName().contains("$") && !field1.getName().equalsIgnoreCase("serialversionuid")){
                j++;
            }
        }

        for (java.lang.reflect.Field field : fields){
            Transient t = field.getAnnotation(Transient.class);
            if (t == null && !field.getName().contains("$") && !field.getName().equalsIgnoreCase("serialversionuid")){
                EmbeddedId eid = field.getAnnotation(EmbeddedId.class);
                if (eid != null){
                    java.lang.reflect.Field[] idFields = field.getType().getDeclaredFields();
                    int k = 0;
                    for (java.lang.reflect.Field idField : idFields){
                        if (!idField.getName().contains("$") && !idField.getName().equalsIgnoreCase("serialversionuid")){
                            k++;
                        }
                    }
                    for (java.lang.reflect.Field idField : idFields){
                        if (!idField.getName().contains("$") && !idField.getName().equalsIgnoreCase("serialversionuid")){
                            fieldName = getFieldColumnName(idField);
                            columns.add(fieldName);
                        }
                    }
                } else {
                    JoinColumns joinColumns = field.getAnnotation(JoinColumns.class);
                    if (joinColumns != null){
                        for (JoinColumn joinColumn : joinColumns.value()){
                            fieldName = joinColumn.name();
                            columns.add(fieldName);
                        }
                    } else {
                        fieldName = getFieldColumnName(field);
                        columns.add(fieldName);
                    }
                }
            }
        }

        return columns;
    }

    <T> List<T> getAll(Class<T> clazz) throws DataBaseException {
        // Every row of the entity's table, with no filter or order.
        return select(clazz, generateObjectQuery(clazz));
    }

    <T> List<T> getByWhere(Class<T> clazz, String where, String order) throws DataBaseException {
        // where and order are appended as raw SQL, so values in them must already be quoted and
        // escaped, as generateWhere does; null leaves that clause out.
        StringBuilder sql = new StringBuilder(generateObjectQuery(clazz));

        if (where != null){
            sql.append(" WHERE ");
            sql.append(where);
        }

        if (order != null){
            sql.append(" ORDER BY ");
            sql.append(order);
        }

        Log.d("SQL getByWhere", sql.toString());

        return select(clazz, sql.toString());
    }

    <T> T getById(Class<T> clazz, Object value) throws DataBaseException {
        // value's class must equal the id field's type exactly, so an Integer id given a Long
        // fails with DataBaseException. Returns the first matching row, or throws when none
        // exists.
        try {
            Field idField = getIdField(clazz);
            idField.setAccessible(true);
            if (value.getClass().equals(idField.getType())){
                StringBuilder where = new StringBuilder();

                EmbeddedId eid = idField.getAnnotation(EmbeddedId.class);
                if (eid == null){
                    where.append(generateWhere(idField, value));
                } else {
                    // For an embedded id, each mapped part of value becomes an equality, joined by
                    // AND.
                    Field[] fields = value.getClass().getDeclaredFields();
                    int y = 0;
                    int m = 0;
                    for (Field ef : fields){
                        if (!ef.getName().contains("$") && !ef.getName().equalsIgnoreCase("serialversionuid")){
                            m++;
                        }
                    }
                    for (Field ef : fields){
                        if (!ef.getName().contains("$") && !ef.getName().equalsIgnoreCase("serialversionuid")){
                            ef.setAccessible(true);
                            where.append(generateWhere(ef, ef.get(value)));
                            // y != m-1 puts AND between conditions but not after the last.
                            if (y!=m-1){
                                where.append(" AND ");
                            }
                            y++;
                        }
                    }
                }

                List<T> list = getByWhere(clazz, where.toString(), null);
                if (list != null){
                    if (list.size() > 0){
                        return list.get(0);
                    }
                }
            } else {
                throw new DataBaseException("Objeto de classe diferente do id");
            }

            // Reached only when nothing matched; the catch rethrows it with the same message.
            throw new DataBaseException("Id nao encontrado");
        } catch (Exception e){
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * Renders column = literal for inline WHERE clauses, quoting strings, calendars and enums and
     * leaving numbers bare, e.g. a String value it's gives col = 'it''s'.
     */
    private <T> String generateWhere(Field field, Object value){
        StringBuilder where = new StringBuilder();
        String fieldName = getFieldColumnName(field);
        where.append(fieldName);
        where.append(" = ");
        if (field.getType().equals(String.class)){
            where.append("'");
            // Escapes single quotes so the value stays inside the literal
            where.append(value == null ? null : ((String) value).replace("'", "''"));
            where.append("'");
        } else if (field.getType().equals(Integer.class)){
            where.append((Integer) value);
        } else if (field.getType().equals(Long.class)){
            where.append((Long) value);
        } else if (field.getType().equals(Double.class)){
            where.append((Double) value);
        } else if (field.getType().equals(BigDecimal.class)){
            where.append(((BigDecimal) value).toString());
        } else if (field.getType().equals(Float.class)){
            where.append((Float) value);
        } else if (field.getType().equals(Boolean.class)){
            where.append((Boolean) value);
        } else if (field.getType().equals(Calendar.class)) {
            where.append("'");
            // Always the default pattern; a DateFormat on the field is not consulted here.
            String dfValue = "yyyy-MM-dd HH:mm:ss.SSS";
            SimpleDateFormat sdf = new SimpleDateFormat(dfValue);
            Calendar calendar = (Calendar) value;
            if (calendar != null) {
                where.append(sdf.format(calendar.getTime()));
            }
            where.append("'");
        } else if (field.getType().isEnum()) {
            where.append("'");
            where.append(value.toString());
            where.append("'");
        }

        return where.toString();
    }

    /**
     * Delegates to the helper, as the other reset methods do.
     */
    public void resetAllTables(){
        helper.resetAllTables();
    }

    public void resetBasicTables(){
        helper.resetBasicTables();
    }

    public void resetProductsTables(){
        helper.resetProductsTables();
    }

    /**
     * Clears three tables by name, one limparTabelaEspecifica call each.
     */
    public void resetCepsTables(){
        limparTabelaEspecifica("cep_endereco_consolidado");
        limparTabelaEspecifica("book_cep_bloqueado");
        limparTabelaEspecifica("book_grupo_cep_range");
    }

    /**
     * Passes the table name to the helper unchanged.
     */
    void limparTabelaEspecifica(String table){
        helper.limparTabelaEspecifica(table);
    }
}
