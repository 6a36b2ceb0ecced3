/*
 * Turns a part's location inside the package into an absolute, slash-separated URI, optionally
 * paired with an index so several parts can share one URI. The constructor resolves relName
 * against the folder of relUri with resolve and parentPath, which handle '.', '..' and
 * leading-slash segments as text only. Equality and hashing use both uri and index, which lets
 * instances serve as registry keys.
 */
package com.lanrobex.office.powerpoint.extract;

/**
 * {@link PartName} represents the name of a part in the presentation file. Just
 * like a file on a disk.
 * 
 */
public final class PartName {

	public String uri;

	private Integer index;

	/**
	 * The {@link PartName} constructor. The relative path of this part, like <br/>
	 * 1. [Content_Types].xml <br/>
	 * 2. .rels <br/>
	 * 
	 * @param relUri
	 *            The path the name is resolved against
	 * @param relName
	 *            The file name of this part
	 */
	public PartName(String relUri, String relName) {
		super();
		// relUri is made absolute and its last segment dropped, so it acts as the path of a
		// sibling part. For "/ppt/presentation.xml" with "slides/slide1.xml", resolve gives
		// "/ppt/presentation.xml", parentPath gives "/ppt", and the result is
		// "/ppt/slides/slide1.xml".
		this.uri = resolve(parentPath(resolve("/", relUri)), relName);
	}

	public PartName(String relUri, String relName, int index) {
		this(relUri, relName);
		this.index = index;
	}

	/**
	 * @return The full uri of this {@link PartName}
	 */
	public final String getUri() {
		return uri;
	}

	/**
	 * @return just the file name without path
	 */
	public final String getFileName() {
		if (!"/".equals(uri)) {
			return uri.substring(uri.lastIndexOf('/') + 1);
		}
		return "";
	}

	public final String getIndexedName() {
		if (index == null) {
			return uri;
		} else {
			// For uri "/ppt/slides/slide1.xml" and index 2 this yields "/ppt/slides/slide1.xml_2".
			return uri + '_' + index;
		}
	}

	/**
	 * Same uri with different indexes gives different keys, matching equals.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((index == null) ? 0 : index.hashCode());
		return result;
	}

	@Override
	public final String toString() {
		return this.getIndexedName();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PartName other = (PartName) obj;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		if (index == null) {
			if (other.index != null)
				return false;
		} else if (!index.equals(other.index))
			return false;
		return true;
	}

	/**
	 * Walks inputString once, counting dots and other characters since the last slash. At each
	 * slash, a named segment is appended to temp, a leading slash resets temp to root, a lone '.'
	 * is ignored, and two or more bare dots step up with parentPath. For example, "/ppt/slides"
	 * with "../media/image1.png" goes to "/ppt", then "/ppt/media", then "/ppt/media/image1.png".
	 */
	private static String resolve(String sourceUri, String inputString) {
		// in case the base was set to "" instead of "/"
		String temp = sourceUri;
		if (temp == null || temp.equals("")) {
			temp = "/";
		}

		int tIndex, splitIndex;
		int dotCount = 0;
		int nameCount;
		for (tIndex = 0, splitIndex = 0, nameCount = 0; tIndex < inputString
				.length(); tIndex++) {
			char c = inputString.charAt(tIndex);
			// we try to find a series of names separated by slashes, with
			// allowed special char '.' to go the parent directory
			if (c == '/') {
				if (nameCount > 0) {
					String name = inputString.substring(splitIndex, tIndex);
					if (temp.length() != 1) {
						temp = temp + '/';
					}
					temp = temp + name;
				} else if (dotCount == 0) {
					// case like '/something', set the base to the root
					if (tIndex == 0) {
						temp = "/";
					}
				} else if (dotCount == 1) {
					// case like 'something/./'
				} else {// It's something like '../'
					temp = parentPath(temp);
				}
				splitIndex = tIndex + 1;
				nameCount = 0;
				dotCount = 0;
			} else if (c == '.') {
				dotCount++;
			} else {
				nameCount++;
				dotCount = 0;
			}
		}
		// add the last portion of the string; at least it will be the filename
		String tail = inputString.substring(splitIndex);
		if (!tail.equals("")) {
			// Only the root has length 1, so every other base gets a separating slash before the
			// tail.
			if (temp.length() > 1) {
				temp = temp + '/' + tail;
			} else {
				temp = temp + tail;
			}
		}

		return temp;
	}

	// Get the parent directory of a path.
	private static String parentPath(String inputString) {
		// special case apply to root
		if (inputString.length() == 1) {
			return "/";
		}
		// note that if the last char is '/' then we terminate for this as well
		String temp = inputString
				.substring(0, inputString.lastIndexOf('/'));
		// A path with only a leading slash, such as "/ppt", cuts to an empty string and is mapped
		// back to the root.
		if (temp.length() <= 0) {
			temp = "/";
		}
		return temp;
	}
}
