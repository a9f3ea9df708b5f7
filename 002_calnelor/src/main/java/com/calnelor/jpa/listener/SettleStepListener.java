/*
 * Before a SettleStep insert, sets a missing status to 1.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.SettleStep;

import javax.persistence.PrePersist;

/**
 * Description: 发提单操作处理。
 */
public class SettleStepListener {
    @PrePersist
    public void prePersist(SettleStep entity) {
        // Only null is replaced, so a status the caller set is kept.
        if (entity.getStepStatus() == null) {
            entity.setStepStatus(1);
        }
    }

}
