/*
 * Gson target for the blacklist reply. It holds a pkgList array whose items carry an exact package
 * name pkg, a list of name segments key, and notOpen. GetPackages reads notOpen as searching
 * installed apps when true and running apps when false.
 */
package com.bralaro.killprocess;

import java.util.List;

public class PackageKey {

	private List<PkgInfo> pkgList;

	public List<PkgInfo> getPkgList() {
		return pkgList;
	}

	public void setPkgList(List<PkgInfo> pkgList) {
		this.pkgList = pkgList;
	}

	class PkgInfo {

		private String pkg;
		private List<String> key;
		/**
		 * Stays false when the JSON omits it, so such entries are only checked against running
		 * apps.
		 */
		private boolean notOpen;

		public List<String> getKey() {
			return key;
		}

		/**
		 * @return the notOpen
		 */
		public boolean getNotOpen() {
			return notOpen;
		}

		public String getPkg() {
			return pkg;
		}

		public void setKey(List<String> key) {
			this.key = key;
		}

		/**
		 * @param notOpen
		 *            the notOpen to set
		 */
		public void setNotOpen(boolean notOpen) {
			this.notOpen = notOpen;
		}

		public void setPkg(String pkg) {
			this.pkg = pkg;
		}
	}

}
