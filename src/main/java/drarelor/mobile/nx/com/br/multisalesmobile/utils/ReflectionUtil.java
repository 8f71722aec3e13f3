package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import java.lang.reflect.Field;

import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Table and column naming used by DatabaseHelper to create the tables. Must name them exactly as
 * the private methods of the same names in EntityManager do, or the CRUD will miss the columns.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * The @Table name, else the simple class name in lower case.
     */
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            return table.name();
        }

        return clazz.getSimpleName().toLowerCase();
    }

    /**
     * The @Column name, else the @JoinColumn name, else the field name in lower case.
     */
    public static String getFieldColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            return column.name();
        }

        JoinColumn joinColumn = field.getAnnotation(JoinColumn.class);
        if (joinColumn != null) {
            return joinColumn.name();
        }

        return field.getName().toLowerCase();
    }

    /**
     * The first declared field marked @Id or @EmbeddedId, made accessible.
     */
    public static Field getIdField(Class<?> clazz) throws DataBaseException {
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            if (isPrimaryKey(field) || isEmbeddedId(field)) {
                return field;
            }
        }
        throw new DataBaseException(clazz.getName() + " has no id column");
    }

    public static boolean isPrimaryKey(Field field) {
        return field.getAnnotation(Id.class) != null;
    }

    public static boolean isEmbeddedId(Field field) {
        return field.getAnnotation(EmbeddedId.class) != null;
    }

    public static boolean isJoinColumn(Field field) {
        return field.getAnnotation(JoinColumn.class) != null;
    }
}
