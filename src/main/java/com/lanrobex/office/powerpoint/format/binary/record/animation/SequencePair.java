/*
 * Holds a HeaderIntAtom together with the GroupContainer that directly follows it, as paired by
 * TimeSequenceContainer.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

/** 时间序列容器之配对成员。*/
public final class SequencePair {
	private HeaderIntAtom first;
	private GroupContainer second;
	
	public SequencePair(final HeaderIntAtom first, final GroupContainer second) {
		this.first = first;
		this.second = second;
	}
}
