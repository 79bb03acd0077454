/*
 * Holds the list of ExtendedResourceBean entries describing a drive's resources; the list is
 * stored as given.
 */
package com.obvoria.core.api.bean.drive.user;

import com.obvoria.core.api.bean.ExtendedResourceBean;

import java.util.List;

public class MetadataBean {
	private List<ExtendedResourceBean> resources;

	
	public List<ExtendedResourceBean> getResources() {
		return resources;
	}

	public void setResources(List<ExtendedResourceBean> resources) {
		this.resources = resources;
	}
}
