/*
 * Holds the quiz data for one level: ten idiom phrases, an answer string per idiom, and the atlas
 * with their pictures. The constructor picks the atlas and fills the lists by level id, then
 * shuffles an index list once. getIdiom, getAnswer and getImage all pass their argument through
 * that same shuffled list, so one index yields a matching idiom, answer and picture in a random
 * order that is set for each instance. Valid indices run from 0 to getNumOfIdioms() minus one, and
 * dispose releases the atlas after the last use of its regions.
 */
package com.belmevo.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class Idioms {

    /**
     * Count of idioms in the level, set to ten for each level id from 1 to 4.
     */
    private int numOfIdioms;
    /**
     * A shuffled permutation of 0 to 9 that maps a caller's position to an entry in idioms and
     * answers.
     */
    private Array<Integer> indices;
    private TextureAtlas idiomAtlas;
    private Array<String> idioms;
    private Array<String> answers;
    private int currentLevelId;
    /**
     * Number of the level's first picture; the pictures are numbered on from it in the order of
     * the idiom list.
     */
    private int startIndex;
    private boolean isUseIdiomsMode = false;

    public Idioms(int lvlId) {
        currentLevelId = lvlId;
        // Levels 3 and 4 have their own atlases; every other id, including 1 and 2, loads the
        // shared default atlas.
        if (lvlId == 3) {
            idiomAtlas = new TextureAtlas("graphics/idioms3.pack");
        } else if (lvlId == 4) {
            idiomAtlas = new TextureAtlas("graphics/idioms4.pack");
        } else {
            idiomAtlas = new TextureAtlas("graphics/idioms.pack");
        }
        // Only ids 1 to 4 fill the lists and the start index; for any other id they stay unset.
        if (lvlId == 1) {
            startIndex = 1;
            setNumOfIdioms(10);
            indices = new Array<Integer>(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
            // Shuffling once here fixes the quiz order for the lifetime of this object; a new
            // Idioms gives a new order.
            indices.shuffle();
            idioms = new Array<String>(new String[]{"across the board", "the acid test", "act of God", "to go up in the air",
                    "castles in the air", "raise an alarm", "alive and kicking",
                    "the apple of someone's eye", "behind one's back", "to break one's back"});
            // Each answer string holds four options separated by colons and sits at the same
            // position as its idiom, so both are read with the same index.
            answers = new Array<String>(new String[]{
                    "applying to all:across a country:around a board meeting:above the rules",
                    "test which prove something:a chemical lab test:test of toughness:test of willpower",
                    "unforeseen natural event:wrath of God:blessings of god:test of faith",
                    "become furiously angry:travel in air:to rise beyond limits:talking about oneself",
                    "unrealistic dreams:adobe of god:day dreams:imagining fiction",
                    "shout & attract attention:selfish proclamation:scold someone:cry out loud",
                    "very much alive:in state of ecstasy:having fun:playing sports",
                    "Someone very dear:partner in love:a sweet person:person you admire",
                    "without one's knowledge:sneak upon someone:climb over somebody:hide from someone",
                    "exhaust by overwork:working under stress:doing heavy lift:hard working"
            });
        } else if (lvlId == 2) {
            // Pictures 11 to 20 of the shared atlas, following level 1's pictures 1 to 10.
            startIndex = 11;
            setNumOfIdioms(10);
            indices = new Array<Integer>(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
            indices.shuffle();
            idioms = new Array<String>(new String[]{"stab in the back", "one's back to the wall", "bag of tricks", "keep the ball rolling",
                    "to play ball", "to go bananas", "as blind as a bat",
                    "action-packed", "to be full of beans", "spill the beans"});
            answers = new Array<String>(new String[]{
                    "a treacherous attack:kill without knowing:a defense attack:a perfect kill",
                    "in a desperate situation:unpredictable situation:with a support:taking some rest",
                    "all things needed to do something:magical tricks:deceptive tricks:toolbox with all tools",
                    "keep something going:talking continuosly:keeping ball in possession:kid playing with ball",
                    "to work together:play sports with ball:to tease someone:to obey someone",
                    "to go crazy:irresponsible:lose consciousness:go vegetarian",
                    "completely blind:partially blind:playing blindness:closed eyes",
                    "full of action:contains some action:illogical:actions in constraints",
                    "to be full of energy:to be full of love:to be full of hate:to eat a lot",
                    "give away secret:tease someone in crowd:careless handling:talking about everything"
            });
        } else if (lvlId == 3) {
            // Level 3 pictures are numbered 21 to 30 in their own atlas.
            startIndex = 21;
            setNumOfIdioms(10);
            indices = new Array<Integer>(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
            indices.shuffle();
            idioms = new Array<String>(new String[]{
                    "Half the Battle", "To be sound as a bell",
                    "to Hit the Bottle", "Hold out olive branch",
                    "Bored to tears", "Behind Closed Door", "bend the rules",
                    "to foot the bill", "bird's eye view", "Early Bird"
            });
            answers = new Array<String>(new String[]{
                    "crucial step to achieve:Losing the battle:made lot of progress:incomplete progress",
                    "To be in best of health:Speak in loud voice:Unpleasant sound:Speaking clearly",
                    "start to drink alcohol heavily:Stop drinking alcohol:Make vibrating sound:Act out in anger",
                    "To make an offer of peace:Act of honour:Make agreement:Offer friendship",
                    "Very bored:Too much crying:Emotionally down:In too much sadness",
                    "in secrecy:Doing toxic experiments:Meeting inside room:Having illicit relations",
                    "change the law:Go around:Cheating in game:Make decisions",
                    "to pay someone else's bill:Throw away bill:Don't pay bill:Expensive shoes",
                    "a view from high up place:Looking closely:Seeing from distance:Seeing in darkness",
                    "Someone who rises early:Morning bird:One who came early:Sleep early"
            });
        } else if (lvlId == 4) {
            // Level 4 pictures are numbered 31 to 40.
            startIndex = 31;
            setNumOfIdioms(10);
            indices = new Array<Integer>(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
            indices.shuffle();
            idioms = new Array<String>(new String[]{
                    "Break the ice", "Get out of hand", "Break a leg",
                    "Hit the sack", "Under the weather", "A storm in a teacup",
                    "Burn bridges", "Go down in flames", "Bite the bullet",
                    "Pull someone's leg"
            });
            answers = new Array<String>(new String[]{
                    "Make people feel more comfortable:Break the barrier:Solve a problem:Make situation cold",
                    "Get out of control:Do extra work:Release emotions:Stuck in a situation",
                    "Good luck:Bad luck:Harm oneself:Trouble walking",
                    "Go to sleep:Hit the jackpot:Do exercise:Low on stock",
                    "Being sick:Under heavy rain:Under heavy debt:Uncomfortable weather",
                    "Big fuss about a small problem:Have big potential:Angry character:With a big heart",
                    "Destroy relationships:Negotiations went wrong:Lost a job:Get very angry",
                    "Fail spectacularly:Lash out in anger:Lost a lot of money:Let down by emotions",
                    "Get something over with forcefully:Get shot at:Get blamed at:Start a war",
                    "To joke with someone:Blame someone:Cheat someone:Get money from someone"
            });
        }

    }

    /**
     * The index is a shuffled position: getIdiom(0) returns the idiom at indices.get(0), not the
     * first one listed.
     */
    public String getIdiom(int index) {
        return idioms.get(indices.get(index));
    }

    /**
     * Uses the same shuffled mapping as getIdiom, so equal indices give an idiom and its own
     * answer options.
     */
    public String getAnswer(int index) {
        return answers.get(indices.get(index));
    }

    /**
     * Pads the number with zeros to three digits, so 7 gives 007 and 42 gives 042; numbers of 100
     * and above are used as they are.
     */
    public String getSuffix(int id){
        String temp = "";
        if (id < 10) {
            temp = "00" + id;
        } else if (id < 100) {
            temp = "0" + id;
        } else {
            temp = id + "";
        }
        return temp;
    }

    public int getNumOfIdioms() {
        return numOfIdioms;
    }

    public void setNumOfIdioms(int numOfIdioms) {
        this.numOfIdioms = numOfIdioms;
    }

    /**
     * Example: at level 2, if indices.get(0) is 3, reqIndex is 11 + 3 = 14 and the region looked
     * up is idiom014.
     */
    public TextureAtlas.AtlasRegion getImage(int index) {
        int actualIndex = indices.get(index);
        TextureAtlas.AtlasRegion region = null;
        int reqIndex = startIndex + actualIndex;
        // Levels above 2 name their regions with the idm prefix, levels 1 and 2 with idiom;
        // findRegion returns null when no region has that name.
        if(currentLevelId>2)
            region = idiomAtlas.findRegion("idm"+getSuffix(reqIndex));
        else
            region = idiomAtlas.findRegion("idiom"+getSuffix(reqIndex));

        return region;
    }

    /**
     * Regions from getImage share the atlas textures, so they are unusable after this call.
     */
    public void dispose() {
        idiomAtlas.dispose();
    }
}
