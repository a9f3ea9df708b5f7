package com.calnelor.tenant.security.core.domain;

import java.io.Serializable;

/**
 * A tag that marks a role or a user.
 */
public class Tag implements Serializable {
}
