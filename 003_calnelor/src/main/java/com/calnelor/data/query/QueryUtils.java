/*
 * Builds and rewrites JPQL strings: it formats entity-name templates into count queries and
 * derives a count query from a full query by dropping fetch joins, the order by tail and
 * everything before the first "from". removeWhereInvalidCondition cleans up the "where 1=1"
 * placeholder that query builders write so that conditions can be appended with "and". The
 * compiled patterns are static and are shared by all callers.
 */
package com.calnelor.data.query;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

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

  /**
   * Matches "where", the always-true "1=1" and the "and" after it, with any whitespace between
   * them.
   */
  public static final String WHERE_INVALID_CONDITION_WITH_AND = "(where)\\s*(1\\s*=\\s*1)\\s*(and)";
  public static final Pattern PATTERN_WHERE_INVALID_CONDITION_WITH_AND = Pattern
      .compile(WHERE_INVALID_CONDITION_WITH_AND, Pattern.CASE_INSENSITIVE);
  public static final String WHERE_INVALID_CONDITION = "(where)\\s*(1\\s*=\\s*1)";
  public static final Pattern PATTERN_WHERE_INVALID_CONDITION = Pattern
      .compile(WHERE_INVALID_CONDITION, Pattern.CASE_INSENSITIVE);
  public static final String CRLF = "(\\r\\n|\\r|\\n|\\n\\r)";

  public static final String ORDER_BY_SQL = " order by ";
  public static final String FETCH = " fetch";
  public static final String FROM = "from";
  public static final String WHERE = "where";

  /**
   * The character class covers every character, so a match runs from the first "order by" to the
   * end of the string.
   */
  public static Pattern PATTERN_ORDER_BY = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*",
      Pattern.CASE_INSENSITIVE);

  public static String getQueryString(String template, String entityName) {

    Assert.hasText(entityName, ENTITY_NAME_NOT_BE_NULL);

    return String.format(template, entityName);
  }

  public static String getCountQueryString(String entityName) {
    // The first format fills only the alias and leaves "%s" for the entity name, giving "select
    // count(x) from %s x"; for entity "User" the result is "select count(x) from User x".
    String countQuery = String.format(COUNT_QUERY_STRING, "x", "%s");
    return getQueryString(countQuery, entityName);
  }

  public static String genCountQueryString(String queryString) {

    // For "select u from User u order by u.name" this gives "select count(*) from User u ".
    return "select count(*) " + removeSelect(queryString);
  }

  public static String removeSelect(String queryString) {

    Assert.hasText(queryString, QUERY_NOT_BE_NULL);
    // Fetch and order by are removed before the search for "from", because a count query cannot
    // keep them.
    queryString = removeFetch(queryString);
    queryString = removeOrders(queryString);
    // The search is done on a lower-cased copy, so "FROM" is found as well; the substring is then
    // taken from the original text at that position.
    int beginPos = queryString.toLowerCase().indexOf(FROM);
    Assert.isTrue(beginPos != -1, " the jpql : " + queryString + " must has a keyword 'from'");
    return queryString.substring(beginPos);
  }

  public static String removeOrderBy(String queryString) {

    Assert.hasText(queryString, QUERY_NOT_BE_NULL);
    queryString = removeFetch(queryString);
    StringBuffer stringBuffer = new StringBuffer();
    Matcher matcher = PATTERN_ORDER_BY.matcher(queryString);
    // Each match is replaced with nothing, which removes the ordering and all the text after it.
    while (matcher.find()) {
      matcher.appendReplacement(stringBuffer, "");
    }
    matcher.appendTail(stringBuffer);
    return stringBuffer.toString();
  }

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
   * 获取排除 where 后 1 = 1 and 的表达式.
   *
   * @param query query
   * @return String
   */
  public static String removeWhereInvalidCondition(CharSequence query) {

    Assert.notNull(query, QUERY_NOT_BE_NULL);

    // Line breaks are removed first so that a placeholder split across lines still matches.
    String queryStr = String.valueOf(query).replaceAll(CRLF, "");
    Matcher matcher = PATTERN_WHERE_INVALID_CONDITION_WITH_AND.matcher(queryStr);
    final StringBuffer buffer = new StringBuffer();
    // "where 1=1 and a=:a" becomes "where a=:a"; the whitespace after "and" is not part of the
    // match, so it stays.
    while (matcher.find()) {
      matcher.appendReplacement(buffer, WHERE);
    }
    matcher.appendTail(buffer);

    // A second pass removes a bare "where 1=1" with no condition after it, so "from A where 1=1"
    // becomes "from A ".
    matcher = PATTERN_WHERE_INVALID_CONDITION.matcher(buffer);
    StringBuffer bufferInvalid = new StringBuffer();
    while (matcher.find()) {
      matcher.appendReplacement(bufferInvalid, "");
    }
    matcher.appendTail(bufferInvalid);

    return bufferInvalid.toString();
  }

  public static String removeFetch(String queryString) {

    Assert.hasText(queryString, QUERY_NOT_BE_NULL);
    // Every occurrence of " fetch" is deleted, including the leading space.
    return StringUtils.delete(queryString, FETCH);
  }
}
