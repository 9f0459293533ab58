package app.home.item

import java.util.Random

/**
 * Picks a random key from the resource pairs below. The paired values are never read here.
 */
object RandomResPicker {
    // resource id -> its paired resource id
    @JvmField val promptMap = mapOf(
        2131820635 to 2131820668,
        2131820646 to 2131820679,
        2131820657 to 2131820690,
        2131820662 to 2131820695,
        2131820663 to 2131820696,
        2131820664 to 2131820697,
        2131820665 to 2131820698,
        2131820666 to 2131820699,
        2131820667 to 2131820700,
        2131820636 to 2131820669,
        2131820637 to 2131820670,
        2131820638 to 2131820671,
        2131820639 to 2131820672,
        2131820640 to 2131820673,
        2131820641 to 2131820674,
        2131820642 to 2131820675,
        2131820643 to 2131820676,
        2131820644 to 2131820677,
        2131820645 to 2131820678,
        2131820647 to 2131820680,
        2131820648 to 2131820681,
        2131820649 to 2131820682,
        2131820650 to 2131820683,
        2131820651 to 2131820684,
        2131820652 to 2131820685,
        2131820653 to 2131820686,
        2131820654 to 2131820687,
        2131820655 to 2131820688,
        2131820656 to 2131820689,
        2131820658 to 2131820691,
        2131820659 to 2131820692,
        2131820660 to 2131820693,
        2131820661 to 2131820694,
    )

    @JvmStatic fun pickRandom(): Int {
        // Every key has equal odds, since the index is uniform over the key set.
        val keyList = promptMap.keys.toIntArray()
        // nextInt throws on a zero bound, so promptMap must never be empty.
        val randomIndex = Random().nextInt(keyList.size)
        return keyList[randomIndex]
    }
}
