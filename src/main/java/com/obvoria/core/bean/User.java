package com.obvoria.core.bean;

import java.io.Serializable;

/**
 * A user added on the AddUser screen.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 2332535748672074103L;
}
