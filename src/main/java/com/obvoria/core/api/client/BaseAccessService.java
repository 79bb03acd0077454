/*
 * Abstract base that adds nothing; concrete subclasses implement IAccessService themselves.
 */
package com.obvoria.core.api.client;

import com.obvoria.core.client.oAuth.IAccessService;

public abstract class BaseAccessService implements IAccessService {
}
