/*
 * A BaseRecord with no state of its own; its title becomes the inherited key.
 */
package app.data;

public final class TextItem extends BaseRecord {

   public TextItem(String title) {
      super(title);
   }
}
