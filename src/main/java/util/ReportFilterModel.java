/*
 * Serializable holder for a report's filter and sort choices. It holds minimum, maximum and range
 * strings for prem and sa, a filter string, a mode and a sort order. It also holds boolean flags
 * for each mode letter group, for each sort key, and for whether each of the two range filters
 * applies. It only stores and returns values: no method checks, parses or combines them, so
 * callers decide what the strings mean and how the flags interact.
 */
package util;

import java.io.Serializable;

public class ReportFilterModel implements Serializable {
	private String filter;
	private String mode;
	/**
	 * These bound and range strings, and mode, start as null because the constructor never assigns
	 * them, so readers must allow for null.
	 */
	private String premMin;
	private String premMax;
	private String saMin;
	private String saMax;
	private String sortOrder;
	private String premRange;
	private String saRange;

	/**
	 * All six start true, so by default no group is excluded.
	 */
	private boolean isYLY;
	private boolean isHLY;
	private boolean isQLY;
	private boolean isMLY;
	private boolean isSLY;
	private boolean isOther;

	/**
	 * Each sort flag is set independently. Nothing here keeps exactly one of them true or ties
	 * them to sortOrder, which starts as "CLIENT.NAME" with only isSortName true.
	 */
	private boolean isSortName;
	private boolean isSortPrem;
	private boolean isSortSA;
	private boolean isSortDOC;
	private boolean isSortFUP;

	/**
	 * Both start false and are stored separately from the min and max strings, which can be set
	 * regardless of these flags.
	 */
	private boolean isFilterPrem;
	private boolean isFilterSA;

	/**
	 * Produces a starting state with an empty filter string, every group flag on and the name sort
	 * selected.
	 */
	public ReportFilterModel() {
		filter = "";
		sortOrder = "CLIENT.NAME";
		isYLY = true;
		isHLY = true;
		isQLY = true;
		isMLY = true;
		isSLY = true;
		isOther = true;

		isSortName = true;
		isSortPrem = false;
		isSortSA = false;
		isSortDOC = false;
		isSortFUP = false;

		isFilterPrem = false;
		isFilterSA = false;
	}

	public String getFilter() {
		return filter;
	}

	/**
	 * Returns null until setMode is called.
	 */
	public String getMode() {
		return mode;
	}

	public String getPremMax() {
		return premMax;
	}

	public String getPremMin() {
		return premMin;
	}

	public String getPremRange() {
		return premRange;
	}

	public String getSaMax() {
		return saMax;
	}

	public String getSaMin() {
		return saMin;
	}

	public String getSaRange() {
		return saRange;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public boolean isFilterPrem() {
		return isFilterPrem;
	}

	public boolean isFilterSA() {
		return isFilterSA;
	}

	public boolean isHLY() {
		return isHLY;
	}

	public boolean isMLY() {
		return isMLY;
	}

	public boolean isOther() {
		return isOther;
	}

	public boolean isQLY() {
		return isQLY;
	}

	public boolean isSLY() {
		return isSLY;
	}

	public boolean isSortDOC() {
		return isSortDOC;
	}

	public boolean isSortFUP() {
		return isSortFUP;
	}

	public boolean isSortName() {
		return isSortName;
	}

	public boolean isSortPrem() {
		return isSortPrem;
	}

	public boolean isSortSA() {
		return isSortSA;
	}

	public boolean isYLY() {
		return isYLY;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * Turning this on does not check that premMin or premMax has been set.
	 */
	public void setFilterPrem(boolean isFilterPrem) {
		this.isFilterPrem = isFilterPrem;
	}

	public void setFilterSA(boolean isFilterSA) {
		this.isFilterSA = isFilterSA;
	}

	public void setHLY(boolean isHLY) {
		this.isHLY = isHLY;
	}

	public void setMLY(boolean isMLY) {
		this.isMLY = isMLY;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setOther(boolean isOther) {
		this.isOther = isOther;
	}

	public void setPremMax(String premMax) {
		this.premMax = premMax;
	}

	public void setPremMin(String premMin) {
		this.premMin = premMin;
	}

	public void setPremRange(String premRange) {
		this.premRange = premRange;
	}

	public void setQLY(boolean isQLY) {
		this.isQLY = isQLY;
	}

	public void setSLY(boolean isSLY) {
		this.isSLY = isSLY;
	}

	public void setSaMax(String saMax) {
		this.saMax = saMax;
	}

	public void setSaMin(String saMin) {
		this.saMin = saMin;
	}

	public void setSaRange(String saRange) {
		this.saRange = saRange;
	}

	public void setSortDOC(boolean isSortDOC) {
		this.isSortDOC = isSortDOC;
	}

	public void setSortFUP(boolean isSortFUP) {
		this.isSortFUP = isSortFUP;
	}

	public void setSortName(boolean isSortName) {
		this.isSortName = isSortName;
	}

	/**
	 * Stored as given, with no check against the isSort flags.
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSortPrem(boolean isSortPrem) {
		this.isSortPrem = isSortPrem;
	}

	public void setSortSA(boolean isSortSA) {
		this.isSortSA = isSortSA;
	}

	public void setYLY(boolean isYLY) {
		this.isYLY = isYLY;
	}

}
