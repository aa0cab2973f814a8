/*
 * Runs one batch of PESA records on its own thread. The constructor stores the id and list and
 * starts the thread at once. run() passes the list to a new PESASender's sendPESA and logs the
 * result, so processPESA can see completion through isAlive.
 */
import java.util.ArrayList;

public class PESASenderThread extends Thread{
    long id;
    ArrayList<PESA> pesaArrList;
    
    PESASenderThread(long theID, ArrayList<PESA> thePESAArrlist){
        id = theID;
        pesaArrList = thePESAArrlist;
        start();
    }

    public void run() {
        try {
            PESASender thePESASender = new PESASender();

            if(thePESASender.sendPESA(this.pesaArrList)){
                System.out.println(this.pesaArrList.size()+" PESA Processed Successfully\n");
            }else{
                System.err.println("\nERROR(S) OCCURED SENDING PESA\n");
            }
            
            thePESASender = null;
        } catch (Exception e) {
            System.err.println("Thread - "+id+" error: "+e.getMessage());
        }

        System.out.println("Thread - "+id+" RUN is over");
    }
}
