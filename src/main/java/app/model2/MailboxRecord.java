/*
 * Named record holding localized text, compared by name regardless of case.
 */
package app.model2;

import app.base.DataSource;
import app.text.LocalizedText;

public final class MailboxRecord extends DataSource {
	public String name;
	public LocalizedText payload;

	@Override
	public final Object clone() {
		final MailboxRecord copy = (MailboxRecord) super.clone();
		// payload is replaced by the result of its own clone(), so it must be non-null here.
		copy.payload = (LocalizedText) this.payload.clone();
		return copy;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean bResult = false;

		if (obj instanceof MailboxRecord) {
			// A null name on the other record gives false.
			bResult = ((MailboxRecord)obj).name != null && ((MailboxRecord)obj).name.equalsIgnoreCase(this.name);
		}
		return bResult;
	}
}
