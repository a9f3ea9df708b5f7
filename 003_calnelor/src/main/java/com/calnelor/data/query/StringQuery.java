/*
 * Builds a JPQL string and its named parameters fluently, where each predicate call sets a flag
 * that gates every later append or param call. The flag stays as set until another predicate call
 * or build() resets it to true, so a false condition skips all the calls after it, not only the
 * next one. Sorting appends an order by clause, and getQuery returns the text with any leftover
 * "where 1=1" placeholder removed.
 */
package com.calnelor.data.query;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import org.springframework.util.Assert;

public class StringQuery {

  /**
   * Accepts dotted identifiers such as "user.name" and rejects spaces, operators and quotes, so
   * only a property path can reach the order by clause.
   */
  private static final Pattern SORT_PROPERTY_PATTERN = Pattern
      .compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

  private StringBuilder stringQuery = new StringBuilder();

  private NamedParams namedParams = NamedParams.instance();

  /**
   * Starts true, so calls made before any predicate are always applied.
   */
  private boolean predicate = true;

  private StringQuery() {

  }

  public static StringQuery builder() {

    return new StringQuery();
  }

  public StringQuery query(String query) {

    if (predicate) {
      stringQuery.append(query);
    }
    return this;
  }

  public StringQuery groupBy(String query) {

    if (predicate) {
      stringQuery.append(" group by ")
          .append(query);
    }
    return this;
  }

  public StringQuery param(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.param(paramName, paramValue);
    }
    return this;
  }


  public StringQuery paramDateStart(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.paramDateStart(paramName, paramValue);
    }
    return this;
  }

  public StringQuery paramDateEnd(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.paramDateEnd(paramName, paramValue);
    }
    return this;
  }


  public StringQuery likeParam(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.likeParam(paramName, paramValue);
    }
    return this;
  }

  public StringQuery likeEndParam(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.likeEndParam(paramName, paramValue);
    }
    return this;
  }

  public StringQuery likeStartParam(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.likeStartParam(paramName, paramValue);
    }
    return this;
  }

  public StringQuery inParam(String paramName, Object paramValue) {

    if (predicate) {
      namedParams.inParam(paramName, paramValue);
    }
    return this;
  }

  public StringQuery predicate(boolean predicate) {

    this.predicate = predicate;
    return this;
  }

  public <T extends Serializable> StringQuery predicateNotNull(T value) {

    this.predicate = value != null;
    return this;
  }

  public <T extends Serializable> StringQuery predicateNotEmpty(String value) {

    this.predicate = StringUtils.isNotEmpty(value);
    return this;
  }

  public <T extends Serializable> StringQuery predicateIsNull(T value) {

    this.predicate = value == null;
    return this;
  }

  public StringQuery predicateHasText(String text) {

    this.predicate = StringUtils.isNotBlank(text);
    return this;
  }

  public StringQuery predicateNotHasText(String text) {

    // True for null, empty or whitespace-only text, which is the exact inverse of
    // predicateHasText.
    this.predicate = !StringUtils.isNotBlank(text);
    return this;
  }


  public <T extends Serializable> StringQuery predicateNotEmpty(Collection<T> collection) {

    this.predicate = collection != null && !collection.isEmpty();
    return this;
  }

  public <T extends Serializable> StringQuery predicateIsEmpty(Collection<T> collection) {

    this.predicate = collection == null || collection.isEmpty();
    return this;
  }

  public <T extends Serializable> StringQuery predicateNotEmpty(T[] array) {

    this.predicate = array != null && array.length != 0;
    return this;
  }

  public <T extends Serializable> StringQuery predicateIsEmpty(T[] array) {

    this.predicate = array == null || array.length == 0;
    return this;
  }


  public StringQuery sort(Sort sort) {

    if (!predicate) {
      return this;
    }

    // A null or empty Sort adds nothing, which avoids writing a dangling " order by ".
    if (sort == null || !sort.iterator().hasNext()) {
      return this;
    }

    // Sort.by("name").descending() appends " order by name DESC", and several orders are joined
    // with commas.
    stringQuery.append(
        sort.stream()
            .map(e -> sortProperty(e.getProperty()) + " " + e.getDirection())
            .collect(Collectors
                .joining(",", " order by ", "")
            )
    );
    return this;
  }


  public StringQuery sort(Sort sort, SortQuery sortQuery) {

    if (!predicate) {
      return this;
    }

    if (sort == null || !sort.iterator().hasNext()) {
      return this;
    }

    // The SortQuery writes the whole clause itself; its text is appended as is, and an empty
    // result adds nothing.
    String query = sortQuery.query(sort);

    if (!StringUtils.isEmpty(query)) {
      stringQuery.append(query);
    }

    return this;
  }


  public StringQuery build() {

    // Only resets the gate so the next chain of calls is applied; the text and parameters
    // collected so far are kept.
    predicate = true;
    return this;
  }

  private static String sortProperty(String property) {

    // An invalid property throws IllegalArgumentException from Spring's Assert, so the query is
    // never built.
    Assert.isTrue(property != null && SORT_PROPERTY_PATTERN.matcher(property).matches(),
        "Invalid sort property: " + property);
    return property;
  }

  public String getQuery() {

    return QueryUtils.removeWhereInvalidCondition(stringQuery);
  }

  public NamedParams getParams() {

    return namedParams;
  }
}
