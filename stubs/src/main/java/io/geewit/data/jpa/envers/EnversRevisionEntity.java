/*
 * Stand-in for io.geewit:gw-data-jpa-envers' EnversRevisionEntity (no registry serves it):
 * the mapped base of a revision entity, holding its id and time; the subclass maps the getters.
 */
package io.geewit.data.jpa.envers;

import org.hibernate.envers.RevisionNumber;
import org.hibernate.envers.RevisionTimestamp;

import javax.persistence.MappedSuperclass;
import java.io.Serializable;
import java.util.Date;

@MappedSuperclass
public abstract class EnversRevisionEntity<ID extends Serializable> implements Serializable {
    @RevisionNumber
    protected ID id;

    @RevisionTimestamp
    protected Date revisionTime;

    public void setId(ID id) {
        this.id = id;
    }

    public void setRevisionTime(Date revisionTime) {
        this.revisionTime = revisionTime;
    }

    public abstract Long getOperatorId();

    public abstract void setOperatorId(Long operatorId);

    public abstract void setOperatorName(String operatorName);
}
