package com.calnelor.data.query;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Helpers for building count queries and cleaning up query strings.
 */
public class QueryUtils {

    public static final String COUNT_QUERY_STRING = "select count(%s) from %s x";
    public static final String ENTITY_NAME_NOT_BE_NULL = "Entity name must not be null or empty!";
    public static final String QUERY_NOT_BE_NULL = "Query  must not be null!";
    public static final String QUERY_HAS_TEXT = "Query must has text!";
    public static final String STRING_QUERY_HAS_TEXT = "Query must has text!";
    public static final String QUERY_COUNT_HAS_TEXT = "Query count must has text!";
    public static final String QUERY_PARAMS_NOT_BE_NULL = "QueryParams must not be null!";
    public static final String PAGEABLE_NOT_BE_NULL = "PageRequest must not be null!";
    public static final String TRANSFORMER_CLASS_MUST_NOT_BE_NULL = "Transformer Class must not be null";

    public static Pattern PATTERN_ORDER_BY = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*", Pattern.CASE_INSENSITIVE);

    public static final String WHERE_INVALID_CONDITION_WITH_AND = "(where)\\s*(1\\s*=\\s*1)\\s*(and)";
    public static final Pattern PATTERN_WHERE_INVALID_CONDITION_WITH_AND = Pattern.compile(WHERE_INVALID_CONDITION_WITH_AND, Pattern.CASE_INSENSITIVE);
    public static final String WHERE_INVALID_CONDITION = "(where)\\s*(1\\s*=\\s*1)";
    public static final Pattern PATTERN_WHERE_INVALID_CONDITION = Pattern.compile(WHERE_INVALID_CONDITION, Pattern.CASE_INSENSITIVE);

    public static final String CRLF = "(\\r\\n|\\r|\\n|\\n\\r)";

    public static final String ORDER_BY_SQL = " order by ";

    public static final String FETCH = " fetch";

    public static final String FROM = "from";

    public static final String WHERE = "where";

    /**
     * Returns the query string to count all entities of the given entityName.
     */
    public static String getCountQueryString(String entityName) {

        String countQuery = String.format(COUNT_QUERY_STRING, "x", "%s");
        return getQueryString(countQuery, entityName);
    }


    /**
     * Fills the entity name into the given template.
     */
    public static String getQueryString(String template, String entityName) {
        Assert.hasText(entityName, ENTITY_NAME_NOT_BE_NULL);
        return String.format(template, entityName);
    }

    /**
     * Make a QueryString to count from the given query string
     */
    public static String genCountQueryString(String queryString) {
        return "select count(*) " + removeSelect(queryString);
    }

    /**
     * Remove select part before the from part from query string
     */
    public static String removeSelect(String queryString) {
        Assert.hasText(queryString, QUERY_NOT_BE_NULL);

        queryString = removeFetch(queryString);
        queryString = removeOrders(queryString);

        int beginPos = queryString.toLowerCase().indexOf(FROM);

        Assert.isTrue(beginPos != -1, " the jpql : " + queryString + " must has a keyword 'from'");

        return queryString.substring(beginPos);
    }

    /**
     * Remove order by part and content after it from query string
     */
    public static String removeOrderBy(String queryString) {
        Assert.hasText(queryString, QUERY_NOT_BE_NULL);

        queryString = removeFetch(queryString);

        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcher = PATTERN_ORDER_BY.matcher(queryString);

        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, "");
        }
        matcher.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    /**
     * Remove order by part and content after it from query string
     */
    public static String removeOrders(String queryString) {
        Matcher matcher = PATTERN_ORDER_BY.matcher(queryString);
        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, "");
        }
        matcher.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    /**
     * Support for count query and pagination, sorting of complex SQL
     * Remove the invalid condition, in the Statement can build some convenient
     * String query = "SELECT * FROM TABLE_NAME WHERE 1=1"
     * statement.append(" and ID=1")
     *
     * @param query sql
     * @return query that has already deal with
     */
    public static String removeWhereInvalidCondition(CharSequence query) {
        Assert.notNull(query, QUERY_NOT_BE_NULL);
        String queryStr = String.valueOf(query).replaceAll(CRLF, "");
        Matcher matcher = PATTERN_WHERE_INVALID_CONDITION_WITH_AND.matcher(queryStr);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, WHERE);
        }
        matcher.appendTail(buffer);

        matcher = PATTERN_WHERE_INVALID_CONDITION.matcher(buffer);
        StringBuffer bufferInvalid = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(bufferInvalid, "");
        }
        matcher.appendTail(bufferInvalid);

        return bufferInvalid.toString();
    }

    /**
     * Remove the " fetch" keyword from query string
     */
    public static String removeFetch(String queryString) {
        Assert.hasText(queryString, QUERY_NOT_BE_NULL);
        return StringUtils.delete(queryString, FETCH);
    }


}
