/*
 * Singly linked node carrying a type, index and value. Cloning copies these fields and recursively
 * clones every following node, so the copy shares no nodes with the original.
 */
package app.core;

class ChainNode implements platforms.media.Updatable {

    @Override
    public void update() {
    }

    @Override
    protected Object clone() {
        ChainNode node = new ChainNode();
        node.type = this.type;
        node.index = this.index;
        node.value = this.value;
        node.next = this.next != null ? (ChainNode) this.next.clone() : null;
        return node;
    }

    int type;

    int index;

    Object value;

    ChainNode next;

}
