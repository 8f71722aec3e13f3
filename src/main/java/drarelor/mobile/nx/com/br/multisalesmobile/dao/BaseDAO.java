/*
 * Base for the package's DAOs, holding one EntityManager and forwarding save, update, delete and
 * lookups to it. The entity class for lookups is read from the subclass's generic type argument.
 * Subclasses build WHERE fragments with the sql helpers, which quote string values through
 * DatabaseUtils.sqlEscapeString. ORDER BY text comes from orderByAsc, orderByDesc or
 * OrderByBuilder, and both kinds of text are passed to getByWhere or select.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

abstract class BaseDAO<T> {

    /**
     * Builds comma-separated ORDER BY text: newAsc("nome").addDesc("id") yields "nome ASC ,id
     * DESC". Column names are appended unquoted.
     */
    static class OrderByBuilder {

        public enum Order {
            ASC, DESC
        }

        StringBuilder orderBy;

        private OrderByBuilder(String columnName, Order order) {
            orderBy = new StringBuilder();
            orderBy.append(columnName).append(" ");
            orderBy.append(order.name());
        }

        public static OrderByBuilder newAsc(String columnName) {
            return new OrderByBuilder(columnName, Order.ASC);
        }

        public static OrderByBuilder newDesc(String columnName) {
            return new OrderByBuilder(columnName, Order.DESC);
        }

        public OrderByBuilder addAsc(String columnName) {
            orderBy.append(" ,");
            orderBy.append(columnName).append(" ");
            orderBy.append(Order.ASC.name());
            return this;
        }

        public OrderByBuilder addDesc(String columnName) {
            orderBy.append(" ,");
            orderBy.append(columnName).append(" ");
            orderBy.append(Order.DESC.name());
            return this;
        }

        @Override
        public String toString() {
            return orderBy.toString();
        }
    }

    private EntityManager entityManager;

    public BaseDAO(Context context) {
        entityManager = EntityManager.getInstance(context);
    }

    /**
     * Reads T from the direct superclass declaration, so it needs a class written as extends
     * BaseDAO<Entity>, like AlertaDAO; a class one level further down has a non-parameterized
     * superclass and the cast throws.
     */
    private Class<T> getEntityClass() {
        return (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T salvar(T entity) throws DataBaseException {
        return getEntityManager().save(entity);
    }

    public void salvarSemRetorno(T entity) throws DataBaseException {
        getEntityManager().saveWithoutReturn(entity);
    }

    public boolean atualizar(T entity) throws DataBaseException {
        return getEntityManager().atualizar(entity);
    }

    public boolean deletar(T entity) throws DataBaseException {
        return getEntityManager().delete(entity);
    }

    public T obterPorId(Object id) throws DataBaseException {
        return getEntityManager().getById(getEntityClass(), id);
    }

    public List<T> obterTodos() throws DataBaseException {
        return getEntityManager().getAll(getEntityClass());
    }

    public void salvarEmMassa(List<T> entities) throws DataBaseException {
        getEntityManager().bulkInsert(entities, getEntityClass());
    }

    List<T> obterPorFiltro(String where, String orderBy) throws DataBaseException {
        return getEntityManager().getByWhere(getEntityClass(), where, orderBy);
    }

    String sqlNotEquals(String column, String value) {
        return new StringBuilder(column).append(" != ").append(quoteLiteral(value)).toString();
    }

    /**
     * Integer overloads put the value in single quotes without escaping; a null Integer becomes
     * the text 'null'.
     */
    String sqlNotEquals(String column, Integer value) {
        return new StringBuilder(column).append(" != '").append(value).append("'").toString();
    }

    String sqlEquals(String column, String value) {
        return new StringBuilder(column).append(" = ").append(quoteLiteral(value)).toString();
    }

    /**
     * Gives for example "tipo IN ('A', 'B' ) " with each value escaped; with no values the
     * parentheses are left empty.
     */
    String sqlEqualsAny(String column, String... value) {
        StringBuilder builder = new StringBuilder(column);
        builder.append(" IN (");

        for (int i = 0; i < value.length; i++) {
            if (i != 0) builder.append(", ");
            builder.append(quoteLiteral(value[i]));
        }

        builder.append(" ) ");

        return builder.toString();
    }

    String sqlNotEqualsAny(String column, String... value) {
        StringBuilder builder = new StringBuilder(column);
        builder.append(" NOT IN (");

        for (int i = 0; i < value.length; i++) {
            if (i != 0) builder.append(", ");
            builder.append(quoteLiteral(value[i]));
        }

        builder.append(" ) ");

        return builder.toString();
    }

    String sqlEquals(String column, Integer value) {
        return new StringBuilder(column).append(" = '").append(value).append("'").toString();
    }

    String sqlGreaterThan(String column, String value) {
        return new StringBuilder(column).append(" > ").append(quoteLiteral(value)).toString();
    }

    String sqlLessTran(String column, String value) {
        return new StringBuilder(column).append(" < ").append(quoteLiteral(value)).toString();
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles inner quotes (O'Brien becomes
     * 'O''Brien'); String.valueOf turns null into the literal 'null', not SQL NULL.
     */
    private static String quoteLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Bare text with a trailing space, meant for the orderBy argument of obterPorFiltro or
     * getByWhere.
     */
    String orderByAsc(String column) {
        return column + " ASC ";
    }

    String orderByDesc(String column) {
        return column + " DESC ";
    }

    EntityManager getEntityManager() {
        return entityManager;
    }
}
