/*
 * Grant switches stored as bits in one int: each constant owns one bit, toValue builds the int
 * from text and toMap splits it back.
 */
package com.calnelor.domain.company;

import org.apache.commons.lang3.StringUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 公司与租户关联的授权开关, 按位存放在 switches 字段
 */
public enum Switch {
    /**
     * 发票授权
     */
    INVOICE(1),
    /**
     * 对账单授权
     */
    STATEMENT(1 << 1);

    private final int value;

    Switch(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 逗号分隔的开关 (名称或位值) 合成位值
     */
    public static int toValue(String switches) {
        int value = 0;
        if (StringUtils.isBlank(switches)) {
            return value;
        }
        // Tokens may be names in any case or digits: "invoice, 2" gives 1 | 2 = 3. The trim check
        // skips blank tokens. An unknown name makes valueOf throw IllegalArgumentException, and
        // "-1" is not numeric, so it goes that way too.
        for (String item : StringUtils.split(switches, ",")) {
            String text = item.trim();
            if (text.isEmpty()) {
                continue;
            }
            if (StringUtils.isNumeric(text)) {
                value |= Integer.parseInt(text);
            } else {
                value |= Switch.valueOf(text.toUpperCase()).value;
            }
        }
        return value;
    }

    /**
     * 位值拆成各开关是否打开
     */
    public static Map<Switch, Boolean> toMap(Integer switches) {
        if (switches == null) {
            return null;
        }
        Map<Switch, Boolean> map = new EnumMap<>(Switch.class);
        for (Switch item : values()) {
            // switches 1 gives INVOICE true and STATEMENT false.
            map.put(item, (switches & item.value) == item.value);
        }
        return map;
    }
}
