/*
 * Splits text into word strings using the Ansj segmentation library.
 */
package com.calnelor.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.ansj.domain.Result;
import org.ansj.domain.Term;
import org.ansj.splitWord.analysis.BaseAnalysis;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnsjUtils {
    private static final Logger log = LoggerFactory.getLogger(AnsjUtils.class);

    /**
     * Parses the text with BaseAnalysis and keeps each term's name, in the order the result lists
     * them.
     */
    public static List<String> split(String string) {
        Result result = BaseAnalysis.parse(string);
        return result.getTerms().stream().map(Term::getName).collect(Collectors.toList());
    }
}
